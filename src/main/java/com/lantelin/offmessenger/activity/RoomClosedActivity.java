/*
 * Shows a room's message list in a read-only screen whose title-bar buttons only go back.
 * initUiAndData takes the room ID and session from the launching intent, finishes early if either
 * is unusable, and reuses or adds a MessageListFragment. onResume registers the room, session,
 * resource-limit and network listeners, and onPause removes them again. Most of those callbacks,
 * and the fragment's sending callbacks, call refreshRoomState, which re-reads error and connection
 * state and invalidates the options menu. Permission replies for a few fixed request codes are
 * turned into toasts.
 */
package com.lantelin.offmessenger.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.util.ReadMarkerManager;
import com.midafen.im.ux.activity.NIMActionBarActivity;
import com.midafen.im.ux.activity.NIMActivityUtils;
import com.midafen.vector.features.hhs.LimitResourceState;
import com.midafen.vector.features.hhs.ResourceLimitEventListener;
import com.midafen.vector.view.NotificationAreaView;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;

import java.util.List;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.Log;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.callback.SimpleApiCallback;
import org.matrix.androidsdk.core.listeners.IMXNetworkEventListener;
import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.crypto.MXCryptoError;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.db.MXLatestChatMessageCache;
import org.matrix.androidsdk.fragments.MatrixMessageListFragment;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.RoomMember;
import org.matrix.androidsdk.rest.model.User;

import unnamed.MessageListFragment;

public class RoomClosedActivity extends NIMActionBarActivity {
	public static final String TAG = RoomClosedActivity.class.getSimpleName();

	/**
	 * Tag under which the fragment is added, so a recreated activity can find and reuse it instead
	 * of adding a second copy.
	 */
	public static final String MESSAGE_LIST_FRAGMENT_TAG = "TAG_FRAGMENT_MATRIX_MESSAGE_LIST";
	public static final String EXTRA_FIRST_VISIBLE_ROW = "FIRST_VISIBLE_ROW";

	// Message list fragment
	public MessageListFragment messageListFragment;

	public View progressLayout;
	public ImageButton leftButton;
	public ImageButton rightButton;
	public TextView titleView;

	public View syncProgressView;

	public ReadMarkerManager readMarkerManager;

	// session
	public MXSession session;

	public Room room;

	public String userId;

	public FragmentManager fragmentManager;

	/**
	 * Created in initUiAndData only after a live session is found; refreshRoomState reads it.
	 */
	public ResourceLimitEventListener resourceLimitListener;

	/**
	 * Optional event ID from the intent, passed to the fragment as its starting event.
	 */
	public String eventId;

	public MXLatestChatMessageCache latestChatMessageCache;

	public DataManager dataManager;

	//region Global Event Handlers

	public final View.OnClickListener navigationClickListener = new View.OnClickListener() {
		// Both title buttons only go back; the right one is also set INVISIBLE in initUiAndData.
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (R.id.btn_title_left == id) {
				onBackPressed();
			} else if (R.id.btn_title_right == id) {
				onBackPressed();
			}
		} // end method
	};

	/**
	 * Moves the refresh onto the UI thread, because refreshRoomState ends by invalidating the
	 * options menu.
	 */
	public final IMXNetworkEventListener networkListener = new IMXNetworkEventListener() {
		@Override
		public void onNetworkConnectionUpdate(boolean isConnected) {
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshRoomState();
				}
			});
		}
	};

	// Session events listener
	public final MXEventListener sessionListener = new MXEventListener() {
		@Override
		public void onLiveEventsChunkProcessed(String fromToken, String toToken) {
			// Hides the sync indicator once a chunk of live events is processed, or when sync
			// fails below, and refreshes the state.
			syncProgressView.setVisibility(View.GONE);
			refreshRoomState();
		}

		@Override
		public void onPresenceUpdate(Event event, User user) {
		}


		@Override
		public void onJoinRoom(String roomId) {
		}

		@Override
		public void onLeaveRoom(String roomId) {
		}

		@Override
		public void onSyncError(final MatrixError e) {
			syncProgressView.setVisibility(View.GONE);
			refreshRoomState();
		}
	};

	// Room events listener
	public final MXEventListener roomEventListener = new MXEventListener() {
		@Override
		public void onReceiptEvent(String roomId, List<String> senderIds) {
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshRoomState();
				}
			});
		}

		@Override
		public void onReadMarkerEvent(String roomId) {
			if (null != readMarkerManager) {
				readMarkerManager.onReadMarkerChanged(roomId);
 			}
		}

		@Override
		public void onRoomFlush(String roomId) {
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void onLiveEvent(final Event event, final RoomState roomState) {
			final String eventType = event.type;

			Log.v(TAG, "onLiveEvent: " + eventType);
		}

		@Override
		public void onEventSentStateUpdated(Event event) {
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshRoomState();
				}
			});
		}

		@Override
		public void onEventSent(Event event, String prevEventId) {
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshRoomState();
				}
			});
		}

		@Override
		public void onBingRulesUpdate() {
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Forwards the change to the fragment on the UI thread.
					messageListFragment.onBingRulesUpdate();
				}
			});
		}

		@Override
		public void onRoomKick(String roomId) {
			Log.d(TAG, "onRoomKick: " + roomId);
		}

		@Override
		public void onLeaveRoom(String roomId) {
			// close the screen once the room has been left
			RoomClosedActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}
	};


	public final MessageListFragment.MessageListListener messageListListener = new MessageListFragment.MessageListListener() {
		@Override
		public void onScrollToBottom() {}

		@Override
		public void onScrollToTop() {}

		@Override
		public void onEventRemoved(Event event) {}

		@Override
		public void onContentUpdated() {}

		@Override
		public void onTimelineLoadStarted() {
		}

		@Override
		public void onTimelineLoadEnded() {
		}

		@Override
		public void onTimelineReady() {
		}
	};

	public final MatrixMessageListFragment.IEventSendingListener eventSendingListener = new MatrixMessageListFragment.IEventSendingListener() {
		@Override
		public void onMessageSendingSucceeded(Event event) {
			refreshRoomState();
		}

		@Override
		public void onMessageSendingFailed(Event event) {
			refreshRoomState();
		}

		@Override
		public void onUnknownDevices(Event event, MXCryptoError error) {
			refreshRoomState();
		}

		@Override
		public void onMessageRedacted(Event event) {
			refreshRoomState();
		}

		@Override
		public void onConsentNotGiven(Event event, MatrixError matrixError) {
			refreshRoomState();
			getConsentNotGivenHelper().displayDialog(matrixError);
		}
	};

	public final MatrixMessageListFragment.IOnScrollListener scrollListener = new MatrixMessageListFragment.IOnScrollListener() {

		@Override
		public void onLatestEventDisplay(boolean isTop) {
		}

		@Override
		public void onScrollStateChanged(int newState) {
			if (null != readMarkerManager) {
				readMarkerManager.onScrollStateChanged(newState);
			}
		}

		@Override
		public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		} // end method

	};

	/**
	 * Shows a long toast for network and unexpected errors. Of the Matrix errors, only FORBIDDEN
	 * shows its server text; every other Matrix error is silent.
	 */
	public final ApiCallback<Void> errorCallback = new SimpleApiCallback<Void>(this) {
		@Override
		public void onSuccess(Void info) {
		}

		@Override
		public void onMatrixError(MatrixError e) {
			if (MatrixError.FORBIDDEN.equals(e.errcode)) {
				Toast.makeText(RoomClosedActivity.this, e.error, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onNetworkError(Exception e) {
			Toast.makeText(RoomClosedActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onUnexpectedError(Exception e) {
			Toast.makeText(RoomClosedActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	};

	//endregion

	//region Local Methods

	private void checkMemberState() {
		RoomMember selfMember = null;

		// With no room, selfMember stays null and the kicked-or-banned test is skipped.
		if (null != this.room) {
			selfMember = this.room.getMember(this.userId);
		}

		if (null != selfMember && selfMember.kickedOrBanned()) {
		}

		if (!TextUtils.isEmpty(this.eventId)) {
			return;
		}
	} // end method


	private void refreshRoomState() {
		// Returns early until the session, its data handler, the store and the room all exist.
		// Because room is assigned after resourceLimitListener is created, a non-null room means
		// the listener is also set.
		if ((null == this.session) || (null == this.session.getDataHandler()) || (null == this.session.getDataHandler().getStore()) || (null == this.room)) {
			return;
		}

		LimitResourceState limitResourceState =resourceLimitListener.getLimitResourceState();
		MatrixError hardError = this.session.getDataHandler().getResourceLimitExceededError();
		MatrixError softError = limitResourceState.softErrorOrNull();

		NotificationAreaView.State state = NotificationAreaView.State.Default.INSTANCE;
		// The do/while(false) block lets each break skip the remaining checks. A hard or soft
		// resource-limit error, or no connection, stops before the store is read for undelivered
		// and unknown-device events. A missing list counts as size zero.
		do {
			if (hardError != null) {
				break;
			}
			if (softError != null) {
				break;
			}
			if (!Matrix.getInstance(this).isConnected()) {
				break;
			}
			List<Event> undeliverables = this.session.getDataHandler().getStore().getUndeliveredEvents(this.room.getRoomId());
			List<Event> unknowns = this.session.getDataHandler().getStore().getUnknownDeviceEvents(this.room.getRoomId());

			int undeliverablesSize = (null != undeliverables) ? undeliverables.size() : 0;
			int unknownsSize = (null != unknowns) ? unknowns.size() : 0;
		} while (false);

		// Whichever branch was taken, the options menu is invalidated so onPrepareOptionsMenu runs
		// again.
		supportInvalidateOptionsMenu();
	} // end method

	//endregion

	//region Override Methods

	@Override
	public int getLayoutRes() {
		return R.layout.ntc_activity_room_close;
	}

	@Override
	public int getMenuRes() {
		return R.menu.vector_room;
	}

	@Override
	public void initUiAndData() {
		this.dataManager = DataManager.getInstance(this);

		this.leftButton = findViewById(R.id.btn_title_left);
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setOnClickListener(this.navigationClickListener);

		this.titleView = findViewById(R.id.tv_title);
		this.rightButton = findViewById(R.id.btn_title_right);
		this.rightButton.setVisibility(View.INVISIBLE);

		this.titleView.setText(dataManager.currEmployee.name + " 파트너");

		// top view
		this.syncProgressView = findViewById(R.id.room_sync_in_progress);
		// loading view
		this.progressLayout = findViewById(R.id.main_progress_layout);

		setWaitingView(findViewById(R.id.main_progress_layout));

		// The checks below run in order, and any failure ends setup. The order is: app restart,
		// missing EXTRA_ROOM_ID, and a missing or dead session, each of which finishes the
		// activity; then the splash redirect, which only returns.
		boolean shouldRestartApp = NIMActivityUtils.shouldRestartApp(this);
		if (shouldRestartApp) {
			Log.e(TAG, "onCreate : Restart the application.");
			finish();
			return;
		}

		final Intent intent = getIntent();

		if (!intent.hasExtra("EXTRA_ROOM_ID")) {
			Log.e(TAG, "No room ID extra.");
			finish();
			return;
		}

		this.session = getSession(intent);

		if (null == this.session || !this.session.isAlive()) {
			Log.e(TAG, "No MXSession.");
			finish();
			return;
		}

		// Created before the splash check, so it exists even when setup returns early there.
		this.resourceLimitListener = new ResourceLimitEventListener(this.session.getDataHandler(), new ResourceLimitEventListener.Callback() {
			@Override
			public void onResourceLimitStateChanged() {
				refreshRoomState();
			}
		});

		final String roomId = intent.getStringExtra("EXTRA_ROOM_ID");
		if (NIMActivityUtils.isGoingToSplash(RoomClosedActivity.this, this.session.getMyUserId(), roomId)) {
			Log.e(TAG, "onCreate : Going to splash screen");
			return;
		}

		this.eventId = intent.getStringExtra("EXTRA_EVENT_ID");
		this.room = this.session.getDataHandler().getRoom(roomId, false);
		this.userId = this.session.getCredentials().userId;

		// Runs only while fragmentManager is unset. A fragment restored under
		// MESSAGE_LIST_FRAGMENT_TAG is reused, otherwise a new one is added to
		// anchor_fragment_messages. The list listener is attached in both cases.
		if (null == this.fragmentManager) {
			this.fragmentManager = getSupportFragmentManager();
			this.messageListFragment = (MessageListFragment) this.fragmentManager.findFragmentByTag(MESSAGE_LIST_FRAGMENT_TAG);

			if (null == this.messageListFragment) {
				Log.d(TAG, "Create VectorMessageListFragment");
				this.messageListFragment = MessageListFragment.newInstance(this.userId, roomId, this.eventId, R.layout.fragment_matrix_message_list_fragment);
				this.fragmentManager.beginTransaction().add(R.id.anchor_fragment_messages, this.messageListFragment, MESSAGE_LIST_FRAGMENT_TAG).commit();
			} else {
				Log.d(TAG, "Reuse VectorMessageListFragment");
			}

			this.messageListFragment.addMessageListListener(messageListListener);
		}

		if (null != this.room) {
			// Load the room members
			this.room.getMembersAsync(new SimpleApiCallback<List<RoomMember>>() {
				@Override
				public void onSuccess(List<RoomMember> members) {
					refreshRoomState();

					checkMemberState();
				}
			});
		}

		checkMemberState();

		this.latestChatMessageCache = Matrix.getInstance(this).getDefaultLatestChatMessageCache();

		// Both extras are removed so that a later read of this same intent does not act on them
		// again.
		if (intent.hasExtra("EXTRA_ROOM_INTENT")) {
			intent.removeExtra("EXTRA_ROOM_INTENT");
			Log.e(TAG, "## onCreate() : ignore EXTRA_ROOM_INTENT because savedInstanceState != null");
		}

		intent.removeExtra("EXTRA_EXPAND_ROOM_HEADER");

		Log.d(TAG, "End of create");
	} // end method

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole fragment back
		// stack before the activity itself goes back.
		this.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		if (null != this.messageListFragment) {
			// The fragment's onDestroy is called directly before the activity's own
			// super.onDestroy.
			this.messageListFragment.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Resend and delete both act on the fragment's unsent messages and then refresh so the
		// menu reflects the new state. The leave item is consumed without any action.
		if (R.id.ic_action_room_resend_unsent == id) {
			this.messageListFragment.resendUnsentMessages();
			refreshRoomState();
			return true;
		} else if (R.id.ic_action_room_delete_unsent == id) {
			this.messageListFragment.deleteUnsentEvents();
			refreshRoomState();
			return true;
		} else if (R.id.ic_action_room_leave == id) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	} // end method

	@Override
	public void onPause() {
		super.onPause();

		if (null != this.readMarkerManager) {
			this.readMarkerManager.onPause();
		}

		if (null != this.room) {
			this.room.removeEventListener(roomEventListener);
		}

		Matrix.getInstance(this).removeNetworkEventListener(networkListener);

		// Undoes the listener registrations made in onResume, but only while the session is alive
		// and still has a data handler.
		if (this.session.isAlive() && (null != this.session.getDataHandler())) {
			this.session.getDataHandler().removeListener(this.sessionListener);
			this.session.getDataHandler().removeListener(this.resourceLimitListener);
		}
	} // end method

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	} // end method


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty permissions array is treated as a cancelled request and only logged.
		if (permissions.length == 0) {
			Log.d(TAG, "## onRequestPermissionsResult(): cancelled " + requestCode);
		} else {
			// For codes 568 to 570, a granted CAMERA permission is enough for 568. The other two
			// codes also need WRITE_EXTERNAL_STORAGE. For example, 569 with CAMERA granted and
			// storage denied shows missing_permissions_error, and any code with CAMERA denied
			// shows missing_permissions_warning. Codes 571 and 572 are consumed silently, and all
			// others go to the superclass.
			if (requestCode == 568 || requestCode == 569 || requestCode == 570) {

				boolean isPermissionRequested = false;
				boolean isWritePermissionGranted = false;
				for (int i = 0; i < permissions.length; i++) {
					Log.d(TAG, "## onRequestPermissionsResult(): " + permissions[i] + "=" + grantResults[i]);

					if (Manifest.permission.CAMERA.equals(permissions[i])) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							Log.d(TAG, "## onRequestPermissionsResult(): CAMERA permission granted");
							isPermissionRequested = true;
						} else {
							Log.d(TAG, "## onRequestPermissionsResult(): CAMERA permission not granted");
						}
					}

					if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							Log.d(TAG, "## onRequestPermissionsResult(): WRITE_EXTERNAL_STORAGE permission granted");
							isWritePermissionGranted = true;
						} else {
							Log.d(TAG, "## onRequestPermissionsResult(): WRITE_EXTERNAL_STORAGE permission not granted");
						}
					}
				}

				String errorDescription;
				if (isPermissionRequested) {
					if (requestCode == 568 || isWritePermissionGranted) {
						return;
					}
					errorDescription = getString(R.string.missing_permissions_error);
				} else {
					errorDescription = getString(R.string.missing_permissions_warning);
				}
				Toast.makeText(RoomClosedActivity.this, errorDescription, Toast.LENGTH_SHORT).show();

			} else if (requestCode != 571 && requestCode != 572) {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	} // end method


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onResume() {
		Log.d(TAG, "++ Resume the activity");
		super.onResume();

		// When this returns true, resume stops here, before any listener is registered or the
		// fragment is refreshed.
		if (DataManager.getLoginTimestamp(this)) {
			return;
		}

		if (null != this.room) {
			// Membership is checked only once the room is ready. The screen finishes if the user
			// is no longer a member, the room is gone from the data handler, or a leave is in
			// progress.
			if (this.room.isReady()) {
				if (!this.room.isMember()) {
					Log.e(TAG, "## onResume() : the user is not anymore a member of the room.");
					finish();
					return;
				} else if (!session.getDataHandler().doesRoomExist(this.room.getRoomId())) {
					Log.e(TAG, "## onResume() : the user is not anymore a member of the room.");
					finish();
					return;
				} else if (this.room.isLeaving()) {
					Log.e(TAG, "## onResume() : the user is leaving the room.");
					finish();
					return;
				}
			}

			// Room events are listened to only while resumed; onPause removes this listener.
			this.room.addEventListener(this.roomEventListener);
		}

		syncProgressView.setVisibility(View.GONE);

		this.session.getDataHandler().addListener(this.sessionListener);
		this.session.getDataHandler().addListener(this.resourceLimitListener);

		Matrix.getInstance(this).addNetworkEventListener(networkListener);

		// Assumes initUiAndData got as far as creating or reusing the fragment.
		this.messageListFragment.refresh();

		if (null != this.messageListFragment.mMessageListView) this.messageListFragment.mMessageListView.lockSelectionOnResize();

		if (null != this.readMarkerManager) {
			this.readMarkerManager.onResume();
		}

		Log.d(TAG, "-- Resume the activity");
	} // end method

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}



	//endregion

} // end RoomClosedActivity
