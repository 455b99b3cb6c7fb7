/*
 * Binds Matrix room message rows to list item views for a chat screen that shows plain text, emote
 * and order-request ("job") messages, each in one layout for the user's own messages and one for
 * others. Rows enter through add, addToFront and updateEventById, which filter them with
 * isSupportedRow and index them by event id in rowsByEventId. notifyDataSetChanged moves
 * undelivered rows to the end and rebuilds the per-row day list that getDateSeparator reads when
 * each row draws its header. getView asks getItemViewType, which caches one type per event id, and
 * hands the row to bindTextRow, bindEmoteRow or bindJobRow. A recycled view is reused only when
 * the tag stored on it matches that type. Job rows are decoded with Gson, and their titles, status
 * wording, buttons and notices depend on the message type, the order's cancel type and whether the
 * room is live.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midafen.im.core.util.EventGroup;
import com.midafen.im.ux.adapters.CustomJobApproval;
import com.midafen.vector.adapters.AdapterUtils;
import com.midafen.vector.adapters.VectorMessagesAdapter;
import com.midafen.vector.adapters.VectorMessagesAdapterHelper;
import com.midafen.vector.listeners.IMessagesAdapterActionsListener;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemJobContent;
import com.lantelin.offmessenger.ext.rest.dao.ItemJobDetail;
import com.lantelin.offmessenger.ext.support.NTGlide;
import com.lantelin.offmessenger.ext.support.NTString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.adapters.AbstractMessagesAdapter;
import org.matrix.androidsdk.adapters.MessageRow;
import org.matrix.androidsdk.core.JsonUtils;
import org.matrix.androidsdk.core.Log;
import org.matrix.androidsdk.db.MXMediaCache;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.RoomMember;
import org.matrix.androidsdk.rest.model.message.Message;

/**
 * The superclass is used as an ArrayAdapter-style list (getItem, insert, remove, getPosition,
 * setNotifyOnChange), so every add and remove path here must keep that list and rowsByEventId in
 * step.
 */
public class ChatMessagesAdapter extends AbstractMessagesAdapter {
    public static final String TAG = ChatMessagesAdapter.class.getSimpleName();

    //-------------------------------- VIEW TYPE ------------------------------------------------------------//
    public static final int VIEW_TYPE_TEXT = 0;
    /**
     * Each content kind takes an even number for others' messages and the next odd number for the
     * user's own; getView and getItemViewType rely on every value lying in 0..VIEW_TYPE_COUNT-1,
     * because the list recycler indexes its view pools by them.
     */
    public static final int VIEW_TYPE_TEXT_ME = 1;
    public static final int VIEW_TYPE_EMOTE = 2;
    public static final int VIEW_TYPE_EMOTE_ME = 3;

    /**
     * The buy/sell pair is chosen by ItemJobContent.info.type: getEventViewType maps "2" to the
     * SELL types and any other value to the BUY types, matching the _r and _b layouts that
     * bindJobRow inflates.
     */
    public static final int VIEW_TYPE_JOB_BUY = 4;
    public static final int VIEW_TYPE_JOB_BUY_ME = 5;
    public static final int VIEW_TYPE_JOB_SELL = 6;
    public static final int VIEW_TYPE_JOB_SELL_ME = 7;

    /**
     * Must stay one more than the highest view type (7), since getViewTypeCount returns it and the
     * list allocates that many recycling pools.
     */
    public static final int VIEW_TYPE_COUNT = 8;
    //-------------------------------- VIEW TYPE ------------------------------------------------------------//

    public final Context context;
    /**
     * Created once from the constructor's context; every bind method inflates through it with
     * attachToRoot false, so the list view attaches the rows itself.
     */
    public final LayoutInflater inflater;
    public final boolean isPreviewMode;
    /**
     * True unless the launching intent carries EXTRA_ACNT_CLOSED set to true; bindJobRow shows the
     * approve and reject buttons of a request only while this is true.
     */
    public final boolean isLiveMode;

    /**
     * getView calls handleReadMarker only while this is non-null.
     */
    public VectorMessagesAdapter.ReadMarkerListener readMarkerListener;

    /**
     * Snapshots taken from DataManager in the constructor; bindJobRow puts customer.name in a job
     * title, and every message from another sender shows employee's photo and name. Later changes
     * in DataManager do not reach these fields.
     */
    public ItemCustomer customer;
    public ItemEmployee employee;
    public ItemAccount account;

    public IMessagesAdapterActionsListener actionsListener = null;
    /**
     * Reference time for the day difference computed in getDateSeparator; it is replaced together
     * with dateSeparatorDates under the adapter's lock.
     */
    public Date lastUpdateTime = new Date();
    /**
     * One midnight-truncated date per adapter position, rebuilt by updateDateSeparators on each
     * notifyDataSetChanged; a position past its end yields no header.
     */
    public List<Date> dateSeparatorDates = new ArrayList<>();
    /**
     * Formatted "a hh:mm" time per event id, kept until clearFormattedTimeCache, so a row keeps
     * the same label across redraws even when it was built from the current clock.
     */
    public final Map<String, String> formattedTimeCache = new HashMap<>();
    /**
     * Read only by getView's invalid-index path, which needs some layout to inflate when the
     * position no longer exists.
     */
    public final Map<Integer, Integer> layoutIdByViewType = new HashMap<>();

    /**
     * Event id to row index used by lookups, duplicate detection in isSupportedRow,
     * removeEventById and the closest-row searches; only rows with a non-null event id are
     * entered.
     */
    public final Map<String, MessageRow> rowsByEventId = new HashMap<>();
    /**
     * Cache filled by getEventViewType so the Gson parse of job content runs once per event id.
     */
    public final Map<String, Integer> viewTypeByEventId = new HashMap<>();

    /**
     * Only stored by setSearchPattern; nothing in the binding code reads it.
     */
    public String searchPattern = null;
    public String pendingEventId;
    public List<MessageRow> messageRows = null;
    public final Set<String> eventIdSet = new HashSet<>();

    /**
     * Rebuilt in full by setLiveRoomMembers, keyed by user id.
     */
    public final Map<String, RoomMember> roomMembersById = new HashMap<>();

    public final MXSession session;

    /**
     * The context must be an Activity, because isLiveMode is read from its intent through a cast.
     */
    public ChatMessagesAdapter(MXSession session, final Context context, MXMediaCache mediaCache) {
        // Resource id 0 is passed because getView inflates every row itself and never uses the
        // superclass's default item layout.
        super(context, 0);

        this.context = context;
        layoutIdByViewType.put(VIEW_TYPE_TEXT, R.layout.item_message_text);
        layoutIdByViewType.put(VIEW_TYPE_TEXT_ME, R.layout.item_message_text_me);

        layoutIdByViewType.put(VIEW_TYPE_EMOTE, R.layout.item_message_emote);
        layoutIdByViewType.put(VIEW_TYPE_EMOTE_ME, R.layout.item_message_emote_me);

        layoutIdByViewType.put(VIEW_TYPE_JOB_BUY, R.layout.item_message_job_b);
        layoutIdByViewType.put(VIEW_TYPE_JOB_BUY_ME, R.layout.item_message_job_b_me);
        layoutIdByViewType.put(VIEW_TYPE_JOB_SELL, R.layout.item_message_job_r);
        layoutIdByViewType.put(VIEW_TYPE_JOB_SELL_ME, R.layout.item_message_job_r_me);

        // DataManager is asked three times for the same instance; the three values are captured
        // once and never refreshed by this adapter.
        this.customer = DataManager.getInstance(context).customer;
        this.employee = DataManager.getInstance(context).currEmployee;
        this.account = DataManager.getInstance(context).currAccount;

        this.inflater = LayoutInflater.from(this.context);
        // Starts with automatic notification off so batches of add and insert do not redraw the
        // list one row at a time.
        this.setNotifyOnChange(false);
        this.session = session;

        this.isPreviewMode = true;
        // A missing extra counts as false, so the room is live by default.
        this.isLiveMode = !((Activity) context).getIntent().getBooleanExtra("EXTRA_ACNT_CLOSED", false);
    }

    private void getDisplaySize(Point pt) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(pt);
    }

    /**
     * Fills a plain text row: header, body, optional sender avatar and name, time, and a "more"
     * marker when the body is cut. Any exception is logged and the view is returned as far as it
     * was filled.
     */
    private View bindTextRow(final int aPosition, View aView, ViewGroup aParent) {
        Log.e(TAG, "## getTextView()");

        try {
            final Event event = getItem(aPosition).getEvent();
            final Message message = JsonUtils.toMessage(event.getContent());

            String sender = event.sender;
            String userId = session.getMyUser().user_id;

            // The own/other layout is chosen only when inflating; a recycled view is reused as-is
            // because getView passes one only when its tagged view type, which already encodes the
            // sender side, matches.
            if(aView == null) {
                if(sender.equals(userId)) {
                    aView = inflater.inflate(R.layout.item_message_text_me, aParent, false);
                } else {
                    aView = inflater.inflate(R.layout.item_message_text, aParent, false);
                }
            }

            // Passes null when this row is on the same day as the row above, so only the first row
            // of each day shows the date header.
            VectorMessagesAdapterHelper.setHeader(aView, getDateSeparator(aPosition), aPosition);

            ImageView profile = aView.findViewById(R.id.iv_profile);

            TextView name = aView.findViewById(R.id.tv_name);
            TextView message_01 = aView.findViewById(R.id.tv_message);
            TextView more = aView.findViewById(R.id.tv_more);

            LinearLayout ll_mark = aView.findViewById(R.id.ll_mark);
            TextView unread = aView.findViewById(R.id.tv_unread);
            // Unread markers are never shown in this adapter, so the marker is hidden on every
            // bind, including on recycled views.
            unread.setVisibility(View.INVISIBLE);
            TextView time = aView.findViewById(R.id.tv_time);
            LinearLayout ll_retry = aView.findViewById(R.id.ll_retry);

            ImageView message_retry = aView.findViewById(R.id.iv_message_retry);
            ImageView message_delete = aView.findViewById(R.id.iv_message_delete);

            // A layout without tv_message is returned after only the header and unread marker were
            // set.
            if (null == message_01) {
                Log.e(TAG, "getTextView : invalid layout");
                return aView;
            }
            message_01.setText(message.body);

            more.setVisibility(View.GONE);

            // Only rows from other senders get an avatar and name; every such sender shows the
            // same employee snapshot, not the event's own sender.
            if(!sender.equals(userId)) {
                NTGlide.setImageCircleCrop(profile, this.employee.getBitmap(), R.drawable.nt_img_user);
                name.setText(this.employee.name);
            }

            if(null != time) {
                String timestamp = getFormattedTime(event);

                // getFormattedTime always returns a label, so this fallback to the current time
                // applies only if it comes back empty.
                if(TextUtils.isEmpty(timestamp)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm");
                    timestamp = sdf.format(new Date());
                }

                time.setVisibility(View.VISIBLE);
                time.setText(timestamp);
            }

            // Retry and delete controls stay hidden for all text rows, even for undelivered ones
            // moved to the bottom by notifyDataSetChanged.
            ll_retry.setVisibility(View.GONE);

            // The body's layout exists only after the TextView was measured, so a freshly inflated
            // row reports no ellipsis and the marker stays hidden until a later rebind.
            if (isEllipsized(message_01)) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e(TAG, "## getTextView() failed : " + e.getMessage(), e);
        }

        return aView;
    }

    /**
     * Checks only the last visible line; getLayout returns null before the first layout pass, and
     * that case counts as not ellipsized.
     */
    private boolean isEllipsized(TextView textView) {
        boolean isEllipsized = null != textView.getLayout()
                && textView.getLayout().getEllipsisCount(textView.getLineCount()-1) > 0;

        Log.e(TAG, "isEllipsis(...) return " + isEllipsized);
        return isEllipsized;
    }

    /**
     * Saves the layout's original text in the view's tag on first use and restores it on later
     * uses. bindJobRow's status cases overwrite these texts, and without the restore a recycled
     * view would keep the previous row's wording.
     */
    private void restoreLayoutText(TextView textView) {
        if (null == textView) {
            return;
        }

        if (null == textView.getTag()) {
            textView.setTag(textView.getText());
        } else {
            textView.setText((CharSequence) textView.getTag());
        }
    }

    /**
     * Fills an emote row with its header and body only; no avatar, name, time or unread handling
     * is applied to this layout.
     */
    private View bindEmoteRow(final int aPosition, View aView, ViewGroup aParent) {
        Log.i(TAG, "## getEmoteView()");

        try {
            final Event event = getItem(aPosition).getEvent();

            String sender = event.sender;
            String userId = session.getMyUser().user_id;

            if(aView == null) {
                if(sender.equals(userId)) {
                    aView = inflater.inflate(R.layout.item_message_emote_me, aParent, false);
                } else  {
                    aView = inflater.inflate(R.layout.item_message_emote, aParent, false);
                }
            }

            VectorMessagesAdapterHelper.setHeader(aView, getDateSeparator(aPosition), aPosition);

            TextView message_01 = aView.findViewById(R.id.tv_message_01);

            Message message = JsonUtils.toMessage(event.getContent());
            message_01.setText(message.body);

        } catch (Exception e) {
            Log.e(TAG, "## getEmoteView() failed : " + e.getMessage(), e);
        }

        return aView;
    }

    /**
     * Builds an order-request row from the job payload: layout side, title (plain, modify or
     * cancel), detail fields, status wording by msgtype, buttons, notices, avatar and time. Every
     * view is reset to a default first, because recycled rows carry the previous row's state.
     */
    private View bindJobRow(final int aPosition, View aView, ViewGroup aParent) {
        Log.d(TAG, "## getJobView()");

        try {
            final Event event = getItem(aPosition).getEvent();

            String sender = event.sender;
            String userId = session.getMyUser().user_id;

            // The whole event content is parsed into ItemJobContent; a content without info or
            // info.type throws here and the row falls to the catch block unbound.
            ItemJobContent content = new Gson().fromJson(event.getContent(), ItemJobContent.class);

            final int ORDER_MODIFY = 1; // 정정
            final int ORDER_CANCEL = 3; // 취소

            int type = 0;
            int orderType = 0;

            // The first match wins in the order 1, 2, 3, 4: "13" gives ORDER_MODIFY, "4" gives
            // ORDER_CANCEL, and a value containing none of these digits leaves a plain order.
            if(null != content.info.cancelType) {
                if(content.info.cancelType.contains("1") || content.info.cancelType.contains("2")) {
                    orderType = ORDER_MODIFY;
                } else if(content.info.cancelType.contains("3") || content.info.cancelType.contains("4")) {
                    orderType = ORDER_CANCEL;
                }
            }

            // Same rule as getEventViewType: info.type "2" selects the _r layouts and anything
            // else the _b layouts, for the user's own or others' messages.
            if(aView == null) {
                if (sender.equals(userId)) {
                    if(content.info.type.equals("2")) {
                        aView = inflater.inflate(R.layout.item_message_job_r_me, aParent, false);
                    } else {
                        aView = inflater.inflate(R.layout.item_message_job_b_me, aParent, false);
                    }
                } else {
                    if(content.info.type.equals("2")) {
                        aView = inflater.inflate(R.layout.item_message_job_r, aParent, false);
                    } else {
                        aView = inflater.inflate(R.layout.item_message_job_b, aParent, false);
                    }
                }
            }

            // Any info.type other than "2", including an empty one, is treated as 1.
            type = content.info.type.equals("2") ? 2 : 1; // 2 == 매수, 1 == 매도

            String stkCd = "";
            String stkNm = "";
            String cdtTpCd = "";
            String ordQty = "";
            String ordPrc = "";
            String stksOrdTp = "";
            String ognOrdNo = "";

            // Titles are trimmed and compared exactly; a key that appears twice keeps its last
            // content, and unknown keys are ignored. Missing keys leave empty strings.
            if (null != content.info.details) {
                for (ItemJobDetail detail : content.info.details) {
                    if ("stkCd".equals(detail.title.trim())) { // 종목코드
                        stkCd = detail.content;
                    } else if ("stkNm".equals(detail.title.trim())) { // 종목명
                        stkNm = detail.content;
                    } else if ("cdtTpCd".equals(detail.title.trim())) { // 신용유형코드
                        cdtTpCd = detail.content;
                    } else if ("ordQty".equals(detail.title.trim())) { // 주문수량
                        ordQty = detail.content;
                    } else if ("ordPrc".equals(detail.title.trim())) { // 주문가격
                        ordPrc = detail.content;
                    } else if ("ognOrdNo".equals(detail.title.trim())) { // 원주문번호
                        ognOrdNo = detail.content;
                    } else if ("stksOrdTp".equals(detail.title.trim())) { // 주식주문유형
                        stksOrdTp = detail.content;
                    }
                }
            }

            // Rewrites span colour markup into tags Html.fromHtml renders. For example, <span
            // style="color:red;font-weight:bold;">A</span> loses the bold rule, then its opening
            // becomes <b><font color='red, ;" becomes ', and the closing becomes </font></b>,
            // giving <b><font color='red'>A</font></b>. The replacements must run in this order.
            String message = "";
            if(!NTString.isEmpty(content.info.message)) {
                message = content.info.message;
                message = message.replace("font-weight:bold;", "");
                message = message.replace("<span style=\"color:", "<b><font color='");
                message = message.replace(";\"", "'");
                message = message.replace("</span>", "</font></b>");
            }

            // The header is set only after the Gson parse and layout choice, so a row that fails
            // earlier keeps whatever header its recycled view had.
            VectorMessagesAdapterHelper.setHeader(aView, getDateSeparator(aPosition), aPosition);

            ImageView profile = aView.findViewById(R.id.iv_profile);

            TextView name = aView.findViewById(R.id.tv_name);

            TextView title_01_01 = aView.findViewById(R.id.tv_job_title_01_01);
            TextView title_01_02 = aView.findViewById(R.id.tv_job_title_01_02);
            TextView title_01_03 = aView.findViewById(R.id.tv_job_title_01_03);

            TextView title_02_01 = aView.findViewById(R.id.tv_job_title_02_01);
            TextView title_02_02 = aView.findViewById(R.id.tv_job_title_02_02);
            TextView title_02_03 = aView.findViewById(R.id.tv_job_title_02_03);
            TextView title_html = aView.findViewById(R.id.tv_job_title_html);

            // each status row starts from the layout's own wording
            restoreLayoutText(title_02_01);
            // Must run before the msgtype switch below, which writes these three texts only for
            // some message types.
            restoreLayoutText(title_02_02);
            restoreLayoutText(title_02_03);

            TextView info_01_01 = aView.findViewById(R.id.tv_job_info_01_01);
            TextView info_01_02 = aView.findViewById(R.id.tv_job_info_01_02);
            TextView info_02_01 = aView.findViewById(R.id.tv_job_info_02_01);
            TextView info_02_02 = aView.findViewById(R.id.tv_job_info_02_02);
            TextView info_02_03 = aView.findViewById(R.id.tv_job_info_02_03);

            LinearLayout ll_job_button = aView.findViewById(R.id.ll_job_button);
            Button btn_job_negative = aView.findViewById(R.id.btn_job_negative);
            Button btn_job_positive = aView.findViewById(R.id.btn_job_positive);

            LinearLayout ll_notice = aView.findViewById(R.id.ll_notice);
            TextView notice_01 = aView.findViewById(R.id.tv_notice_01);

            TextView tv_job_title = aView.findViewById(R.id.tv_job_title);

            // 매수정정/매도정정 또는 매수취소/매도취소일 때
            TextView tv_job_info_03_01 = aView.findViewById(R.id.tv_job_info_03_01);
            TextView tv_job_info_03_02 = aView.findViewById(R.id.tv_job_info_03_02);

            // Both extra info rows start hidden so a recycled modify or cancel row does not leave
            // them visible on a plain order.
            tv_job_info_03_01.setVisibility(View.GONE);
            tv_job_info_03_02.setVisibility(View.GONE);
            // Modify and cancel rows also show the original order number from the ognOrdNo detail;
            // the title prefix follows type, with 2 taking the first wording.
            if(ORDER_MODIFY == orderType) {
                tv_job_title.setText(type == 2 ? "매수정정" : "매도정정");
                tv_job_info_03_01.setVisibility(View.VISIBLE);
                tv_job_info_03_02.setVisibility(View.VISIBLE);
                tv_job_info_03_02.setText(ognOrdNo);
            } else if(ORDER_CANCEL == orderType) {
                tv_job_title.setText(type == 2 ? "매수취소" : "매도취소");
                tv_job_info_03_01.setVisibility(View.VISIBLE);
                tv_job_info_03_02.setVisibility(View.VISIBLE);
                tv_job_info_03_02.setText(ognOrdNo);
            } else {
                tv_job_title.setText(type == 2 ? "매수" : "매도");
            }

            LinearLayout ll_mark = aView.findViewById(R.id.ll_mark);
            TextView unread = aView.findViewById(R.id.tv_unread);
            unread.setVisibility(View.INVISIBLE);
            TextView time = aView.findViewById(R.id.tv_time);
            LinearLayout ll_retry = aView.findViewById(R.id.ll_retry);

            ImageView message_retry = aView.findViewById(R.id.iv_message_retry);
            ImageView message_delete = aView.findViewById(R.id.iv_message_delete);

            // Returns early for a layout without the first title view; views already filled above
            // keep their values.
            if (null == title_01_01) {
                Log.e(TAG, "getTextView : invalid layout");
                return aView;
            }

            // With no HTML message the structured title rows show id, account and customer name,
            // and the HTML view is hidden; with a message only the rendered HTML is shown.
            if (NTString.isEmpty(message)) {
                title_html.setVisibility(View.GONE);

                // Reads info.issue_extra without a null check, so a payload without issue_extra
                // ends in the catch block.
                title_01_01.setText(String.format("[%s] ", content.info.id));
                title_01_02.setText(String.format("%s / %s", content.info.issue_extra.acnt_no, this.customer.name));

                title_01_01.setVisibility(View.VISIBLE);
                title_01_02.setVisibility(View.VISIBLE);
                title_01_03.setVisibility(View.VISIBLE);
                title_02_01.setVisibility(View.VISIBLE);
                title_02_02.setVisibility(View.VISIBLE);
                title_02_03.setVisibility(View.VISIBLE);
            } else {
                title_html.setText(Html.fromHtml(message));

                title_html.setVisibility(View.VISIBLE);

                title_01_01.setVisibility(View.GONE);
                title_01_02.setVisibility(View.GONE);
                title_01_03.setVisibility(View.GONE);
                title_02_01.setVisibility(View.GONE);
                title_02_02.setVisibility(View.GONE);
                title_02_03.setVisibility(View.GONE);
            }

            // Without an order type the second info row shows price then quantity and hides the
            // third cell; with one it shows order type, quantity and price in three cells.
            if(NTString.isEmpty(stksOrdTp)) {
                info_01_01.setText(stkNm); // 종목명
                info_01_02.setText(cdtTpCd); // 신용유형코드
                info_02_01.setText(ordPrc); // 주문가격
                info_02_02.setText(ordQty); // 주문수량
                info_02_03.setText(ordPrc);

                info_02_03.setVisibility(View.GONE);
            } else {
                info_01_01.setText(stkNm); // 종목명
                info_01_02.setText(cdtTpCd); // 신용유형코드
                info_02_01.setText(stksOrdTp);
                info_02_02.setText(ordQty); // 주문수량
                info_02_03.setText(ordPrc);

                info_02_03.setVisibility(View.VISIBLE);
            }

            // Buttons and notice are hidden by default and re-shown only by the cases below, so
            // recycled rows do not keep them.
            ll_job_button.setVisibility(View.GONE);
            ll_notice.setVisibility(View.GONE);

            // A missing or unrecognised msgtype leaves the defaults set above: restored layout
            // wording, no buttons and no notice.
            if (null != content.msgtype) {
                switch (content.msgtype) {
                    case "m.job.request":
                        // A request shows buttons only in a live room; both listeners pass the raw
                        // event content to the job listener from CustomJobApproval, which decides
                        // what confirming or rejecting does.
                        title_02_02.setTextColor(context.getResources().getColor(R.color.ntc_job_b));
                        // a pending order of a live room offers its approve / reject buttons
                        if (isLiveMode) {
                            ll_job_button.setVisibility(View.VISIBLE);
                            btn_job_positive.setOnClickListener(v -> CustomJobApproval.getInstance().getOnJobListener().onStockConfirm(context, event.getContent()));
                            btn_job_negative.setOnClickListener(v -> CustomJobApproval.getInstance().getOnJobListener().onStockReject(context, event.getContent()));
                        }
                        break;

                    // The status wording is written only in the structured mode, since in HTML
                    // mode the title rows are hidden anyway.
                    case "m.job.expire":
                        if (NTString.isEmpty(message)) {
                            title_02_01.setText("주문동의요청서의 ");
                            title_02_02.setText("유효시간이 만료");
                            title_02_02.setTextColor(context.getResources().getColor(R.color.ntc_job_r));
                            title_02_03.setText("되었습니다.");
                        }
                        break;

                    case "m.job.confirm":
                        if (NTString.isEmpty(message)) {
                            title_02_01.setText("주문동의요청서를 ");
                            title_02_02.setText("승인");
                            title_02_02.setTextColor(context.getResources().getColor(R.color.ntc_job_b));
                            title_02_03.setText("하였습니다.");
                        }

                        // The confirm notice is shown whether or not an HTML message replaced the
                        // title rows.
                        ll_notice.setVisibility(View.VISIBLE);
                        Spanned v_spanned = Html.fromHtml(context.getResources().getString(R.string.lantelin_stock_notice_confirm));
                        notice_01.setText(v_spanned);
                        break;

                    case "m.job.reject":
                        if (NTString.isEmpty(message)) {
                            title_02_01.setText("주문동의요청서를 ");
                            title_02_02.setText("거절");
                            title_02_02.setTextColor(context.getResources().getColor(R.color.ntc_job_r));
                            title_02_03.setText("하였습니다.");
                        }
                        break;

                    case "m.job.withdraw":
                        if (NTString.isEmpty(message)) {
                            title_02_01.setText("주문동의요청서를 ");
                            title_02_02.setText("취소");
                            title_02_02.setTextColor(context.getResources().getColor(R.color.ntc_job_r));
                            title_02_03.setText("하였습니다.");
                        }
                        break;

                    case "m.job.order":
                        if (NTString.isEmpty(message)) {
                            // An order row shows the order number from issue_extra in place of
                            // info.id set above.
                            title_01_01.setText(String.format("[%s] ", content.info.issue_extra.ord_no));
                            title_02_01.setText("주문요청한 주식을 ");
                            title_02_02.setText("주문");
                            title_02_02.setTextColor(context.getResources().getColor(R.color.ntc_job_b));
                            title_02_03.setText("하였습니다.");
                        }

                        // The order notice is hidden only when ord_no is exactly "0"; an empty or
                        // any other value shows it.
                        if(NTString.isEmpty(content.info.issue_extra.ord_no) || !"0".equals(content.info.issue_extra.ord_no)) {
                            ll_notice.setVisibility(View.VISIBLE);
                            Spanned o_spanned = Html.fromHtml(context.getResources().getString(R.string.lantelin_stock_notice_order));
                            notice_01.setText(o_spanned);
                        }
                        break;
                }
            }

            // Same rule as text rows: others' messages show the employee snapshot's photo and
            // name.
            if (!sender.equals(userId)) {
                NTGlide.setImageCircleCrop(profile, this.employee.getBitmap(), R.drawable.nt_img_user);
                name.setText(this.employee.name);
            }

            // Unlike bindTextRow there is no fallback here, since getFormattedTime always produces
            // a label.
            if (null != time) {
                String timestamp = getFormattedTime(event);

                time.setVisibility(View.VISIBLE);
                time.setText(timestamp);
            }

            ll_retry.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e(TAG, "## getTextView() failed : " + e.getMessage(), e);
        }

        return aView;
    }

    /**
     * Decides whether a row enters the adapter. A new event id is accepted when the helper
     * considers it displayable; a known id is always rejected, and if its age equals
     * Long.MAX_VALUE - 1 the stored row's event is replaced so the existing row shows the new
     * data. Rows with no event or event id are rejected.
     */
    private boolean isSupportedRow(MessageRow row) {
        boolean isSupported = false;
        Event event = row.getEvent();

        if (null != event && null != event.eventId) {
            String eventId = event.eventId;
            MessageRow supportedRow = rowsByEventId.get(eventId);

            if (null == supportedRow) {
                // not defined yet
                isSupported = VectorMessagesAdapterHelper.isDisplayableEvent(this.context, row);
            } else {
                // test if the update is really required
                if (event.getAge() != Long.MAX_VALUE - 1) {
                    Log.e(TAG, "## isSupportedRow() : the event " + eventId + " has already been received");
                } else {
                    supportedRow.updateEvent(event);
                    Log.d(TAG, "## isSupportedRow() : update the timestamp of " + eventId);
                }
            }
        } else {
            Log.e(TAG, "## isSupportedRow() : invalid row");
        }

        Log.e(TAG, "## isSupportedRow() : return " + isSupported);
        return isSupported;
    }

    private boolean isPinned(MessageRow row) {
        return false;
    }

    /**
     * Drops the id index along with the rows; the view-type and formatted-time caches are not
     * cleared here.
     */
    @Override
    public void clear() {
        super.clear();

        rowsByEventId.clear();
    }

    public void onDetach() {
    }

    /**
     * Returns the cached label for the event id, or formats the origin server time with the Korean
     * locale's AM/PM marker and stores it; without a valid server timestamp the current clock is
     * formatted and cached, so the label is fixed from the first bind.
     */
    private String getFormattedTime(Event event) {
        String timestamp = formattedTimeCache.get(event.eventId);

        if (timestamp != null) {
            return timestamp;
        }

        if (event.isValidOriginServerTs()) {
            timestamp = new SimpleDateFormat("a hh:mm", Locale.KOREA)
                    .format(new Date(event.getOriginServerTs()));
        } else {
            timestamp = new SimpleDateFormat("a hh:mm", Locale.KOREA).format(new Date());
        }

        formattedTimeCache.put(event.eventId, timestamp);

        return timestamp;
    }

    public void clearFormattedTimeCache() {
        formattedTimeCache.clear();
    }

    /**
     * Builds one midnight date per position. A row without a valid server timestamp takes the
     * previous row's date, and a first row without one takes today; for example timestamps [day A,
     * invalid, day B] give [A, A, B].
     */
    private void updateDateSeparators() {
        List<Date> dates = new ArrayList<>();
        long count = getCount();
        Date date = AdapterUtils.zeroTimeDate(new Date());

        for (int idx = 0; idx < count; idx++) {
            Event event = getItem(idx).getEvent();

            if (event.isValidOriginServerTs()) {
                date = AdapterUtils.zeroTimeDate(new Date(event.getOriginServerTs()));
            }

            dates.add(date);
        }

        // Swapped under the lock that getDateSeparator also takes, so a reader sees the list and
        // lastUpdateTime from the same rebuild.
        synchronized (this) {
            dateSeparatorDates = dates;
            lastUpdateTime = new Date();
        }
    }

    /**
     * Formats the date as year, month, day and weekday with Korean unit words; the day difference
     * argument does not change the output.
     */
    private String formatDateSeparator(Date date, long diff) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy년 MM월 dd일 E요일", Locale.KOREAN);
        return formatter.format(date);
    }

    /**
     * Returns the message body when a view is given and null otherwise.
     */
    private String getBodyText(View view, Event event, int position) {
        if (null != view) {
            return JsonUtils.toMessage(event.getContent()).body;
        }

        return null;
    }

    private void decorateRow(Event event, String text, View view) {
    }

    /**
     * Reorders before notifying: every undelivered or unknown-device row is pulled out, sorted by
     * server time and appended at the end, then the date list is rebuilt so headers match the new
     * order.
     */
    @Override
    public void notifyDataSetChanged() {
        setNotifyOnChange(false);

        // move the unknown devices and unsent message at the bottom of the list
        List<MessageRow> undeliverableEvents = new ArrayList<MessageRow>();

        // remove shifts the following rows up, so the index is stepped back to examine the row
        // that moved into the freed position. The overridden remove keeps the rows in
        // rowsByEventId, so they remain findable after being re-added.
        for (int index = 0; index < this.getCount(); index++) {
            MessageRow row = getItem(index);
            Event event = row.getEvent();

            if (null != event && (event.isUndelivered() || event.isUnknownDevice())) {
                undeliverableEvents.add(row);
                remove(row);
                index--;
            }
        }

        if (undeliverableEvents.size() > 0) {
            try { // sort the undelivered events
                // Compares the long difference by sign instead of casting it to int, which could
                // overflow and flip the order for timestamps far apart.
                Collections.sort(undeliverableEvents, new Comparator<MessageRow>() {
                    @Override
                    public int compare(MessageRow msg1, MessageRow msg2) {
                        long diff = msg1.getEvent().getOriginServerTs() - msg2.getEvent().getOriginServerTs();
                        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "## notifyDataSetChanged () : failed to sort undeliverableEvents " + e.getMessage(), e);
            }

            // Re-added through the superclass's addAll, which skips isSupportedRow; the rows are
            // already known ids and would otherwise be rejected as duplicates.
            addAll(undeliverableEvents);
        }

        // Notification is re-enabled before the final superclass call so the list redraws once for
        // the whole reorder.
        setNotifyOnChange(true);

        // update the dates list
        updateDateSeparators();

        super.notifyDataSetChanged();
    }

    @Override
    public boolean isUnreadViewMode() {
        return false;
    }

    @Override
    public void setIsUnreadViewMode(boolean unreadViewMode) {
        // ignore, does not support unreadViewMode
    }

    /**
     * Removes the row from the list and the index when the id is known; notification stays off, so
     * the caller must notify for the list to redraw.
     */
    @Override
    public void removeEventById(String eventId) {
        setNotifyOnChange(false);

        MessageRow row = this.rowsByEventId.get(eventId);

        if (null != row) {
            remove(row);
            this.rowsByEventId.remove(eventId);
        }
    }

    public void setReadMarkerListener(VectorMessagesAdapter.ReadMarkerListener readMarkerListener) {
        this.readMarkerListener = null;
    }

    @Override
    public void resetReadMarker() {

    }

    public boolean hasPendingReadMarker() {
        return false;
    }

    /**
     * Returns the header label for a position, or null when the position is outside the date list
     * or falls on the same midnight date as the previous row. Position 0 always gets a label. For
     * example dates [A, A, B] give a label at 0, null at 1, and a label at 2.
     */
    public String getDateSeparator(int position) {
        Date previousDate = null;
        Date currentDate = null;

        synchronized (this) {
            if (position > 0 && position < dateSeparatorDates.size()) {
                previousDate = dateSeparatorDates.get(position - 1);
            }

            if (position < dateSeparatorDates.size()) {
                currentDate = dateSeparatorDates.get(position);
            }
        }

        if (null == currentDate) {
            return null;
        }

        // no previous (date changed)
        if (null != previousDate) {
            // day change ?
            long deltaDays = previousDate.getTime() - currentDate.getTime();

            // The stored dates are truncated to midnight, so an exact zero difference means the
            // same calendar day.
            if (0 == deltaDays) {
                return null;
            }
        }

        // Whole days between the last rebuild and this row, passed to formatDateSeparator; integer
        // division rounds toward zero.
        long daysDelta = (lastUpdateTime.getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24);

        return formatDateSeparator(currentDate, daysDelta);
    }

    /**
     * Re-keys a row whose event id changed, for example when a locally sent event receives its
     * server id. If a row already exists under the new id, the row under the old id is removed
     * instead. The list is notified in every case.
     */
    @Override
    public void updateEventById(Event event, String oldEventId) {
        MessageRow row = this.rowsByEventId.get(event.eventId);

        if (row == null) {
            row = this.rowsByEventId.get(oldEventId);

            if (row != null) {
                this.rowsByEventId.remove(oldEventId);
                this.rowsByEventId.put(event.eventId, row);
            }
        } else {
            this.removeEventById(oldEventId);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Single-row adds notify immediately, which also reorders undelivered rows and rebuilds
     * headers.
     */
    @Override
    public void add(MessageRow row) {
        this.add(row, true);
    }

    /**
     * Rejected rows cause no notification at all. Accepted rows are appended and indexed by event
     * id; with notifyNow false, notification is only re-enabled, so a later list change or
     * explicit notify shows the row.
     */
    @Override
    public void add(MessageRow row, boolean notifyNow) {
        Log.e(TAG, "## add(row, " + notifyNow + ")");

        if (isSupportedRow(row)) {
            this.setNotifyOnChange(false);

            onRowAdding(row);

            super.add(row);

            // isSupportedRow already rejected rows without an event id, so this check only guards
            // the map against a null key.
            if (null != row.getEvent().eventId) {
                this.rowsByEventId.put(row.getEvent().eventId, row);
            }

            if (notifyNow) {
                this.notifyDataSetChanged();
            } else {
                this.setNotifyOnChange(true);
            }
        }
    }

    /**
     * Inserts an accepted row at the top without notifying and without rebuilding the date list;
     * the caller must call notifyDataSetChanged for the row and its header to appear.
     */
    @Override
    public void addToFront(MessageRow row) {
        Log.e(TAG, "## addToFront(row)");

        if (isSupportedRow(row)) {
            this.setNotifyOnChange(false);
            // a pinned row stays at the first position
            int pos = isPinned(row) ? 1 : 0;

            this.insert(row, pos);

            if (null != row.getEvent().eventId) {
                this.rowsByEventId.put(row.getEvent().eventId, row);
            }
        }
    }

    /**
     * Behaves exactly like the single-argument version: notifyNow is only logged, and nothing is
     * notified here.
     */
    @Override
    public void addToFront(MessageRow row, boolean notifyNow) {
        Log.e(TAG, "## addToFront(row, " + notifyNow + ")");

        if (isSupportedRow(row)) {
            this.setNotifyOnChange(false);
            // a pinned row stays at the first position
            int pos = isPinned(row) ? 1 : 0;

            this.insert(row, pos);

            if (null != row.getEvent().eventId) {
                this.rowsByEventId.put(row.getEvent().eventId, row);
            }
        }
    }

    /**
     * Captures the position before removing, since it no longer exists afterwards, and passes it
     * to the removal hook. The row stays in rowsByEventId; removeEventById drops both.
     */
    @Override
    public void remove(MessageRow row) {
        if (null != row) {
            onRowRemoving(row);

            int index = super.getPosition(row);
            super.remove(row);

            onRowRemoved(row, index);
        }
    }

    public void setActionsListener(IMessagesAdapterActionsListener listener) {
        this.actionsListener = listener;
    }

    /**
     * Maps an event to a view type, using the per-id cache first. Only message events are
     * supported: an emote msgtype picks EMOTE, the six m.job.* msgtypes pick BUY or SELL by
     * info.type, and everything else picks TEXT, each split by whether the sender is the current
     * user.
     */
    public int getEventViewType(Event event) {
        String eventId = event.eventId;
        String eventType = event.getType();
        final Integer res;

        if (null != eventId) {
            res = viewTypeByEventId.get(eventId);
        } else {
            res = null;
        }

        if (res != null) {
            return res;
        }

        int ret = 0;
        String sender = event.sender;
        String userId = this.session.getMyUser().user_id;

        // Any other event type throws, so callers may rely on only message events reaching
        // getView.
        if (Event.EVENT_TYPE_MESSAGE.equals(eventType)) {
            final Message message = org.matrix.androidsdk.core.JsonUtils.toMessage(event.getContent());

            if (Message.MSGTYPE_EMOTE.equals(message.msgtype)) {
                if (sender.equals(userId)) {
                    ret = VIEW_TYPE_EMOTE_ME;
                } else {
                    ret = VIEW_TYPE_EMOTE;
                }
            } else if ("m.job.request".equals(message.msgtype)
                    || "m.job.expire".equals(message.msgtype)
                    || "m.job.confirm".equals(message.msgtype)
                    || "m.job.reject".equals(message.msgtype)
                    || "m.job.withdraw".equals(message.msgtype)
                    || "m.job.order".equals(message.msgtype)
            ) {

                // Job content is parsed a second time here; the result is cached below, so each
                // event id pays for this parse once.
                ItemJobContent content = new Gson().fromJson(event.getContent(), ItemJobContent.class);

                if (sender.equals(userId)) {
                    if(content.info.type.equals("2")) {
                        ret = VIEW_TYPE_JOB_SELL_ME;
                    } else {
                        ret = VIEW_TYPE_JOB_BUY_ME;
                    }
                } else {
                    if(content.info.type.equals("2")) {
                        ret = VIEW_TYPE_JOB_SELL;
                    } else {
                        ret = VIEW_TYPE_JOB_BUY;
                    }
                }
            } else if (sender.equals(userId)) {
                ret = VIEW_TYPE_TEXT_ME;
            } else {
                ret = VIEW_TYPE_TEXT;
            }
        } else {
            throw new RuntimeException("Unknown event type: " + eventType);
        }

        // Events without an id are never cached and are recomputed on every call.
        if (null != eventId) {
            viewTypeByEventId.put(eventId, ret);
        }

        return ret;
    }

    @Override
    public void onBingRulesUpdate() {
        notifyDataSetChanged();
    }

    @Override
    public void setIsPreviewMode(boolean isPreviewMode) {
        // nothing to do here
    }

    @Override
    public void setSearchPattern(String aPattern) {
        if (!TextUtils.equals(aPattern, searchPattern)) {
            searchPattern = aPattern;
        }
    }

    private void onRowRemoving(MessageRow row) {
    }

    private void onRowAdding(MessageRow row) {

    }

    private void onRowRemoved(MessageRow row, int index) {
    }

    /**
     * Looks up by id in the index only; a null id returns null.
     */
    @Override
    public MessageRow getMessageRow(String eventId) {
        if (null != eventId) {
            return this.rowsByEventId.get(eventId);
        } else {
            return null;
        }
    }

    public Event getLastEvent() {
        return null;
    }

    /**
     * Uses the event's own id and server time; a null event returns null.
     */
    @Override
    public MessageRow getClosestRow(Event event) {
        if (null != event) {
            return getClosestRowFromTs(event.eventId, event.getOriginServerTs());
        } else {
            return null;
        }
    }

    /**
     * Returns the row for the id if indexed, otherwise the indexed row with the smallest server
     * time strictly after aTimestamp. For example, with rows at 100, 300 and 200 and aTimestamp
     * 150, 300 is taken first and then replaced by 200. Grouped events are skipped, and null means
     * no later row exists.
     */
    @Override
    public MessageRow getClosestRowFromTs(String anEventId, long aTimestamp) {
        MessageRow closestRow = getMessageRow(anEventId);

        if (null != closestRow) {
            return closestRow;
        }

        // Iterates over a copy of the index values, so changes to the map during the loop do not
        // disturb it.
        List<MessageRow> clonedList = new ArrayList<>(rowsByEventId.values());

        for (MessageRow row : clonedList) {
            if (!(row.getEvent() instanceof EventGroup)) {
                long ts = row.getEvent().getOriginServerTs();

                if (ts > aTimestamp) {
                    if (null != closestRow) {
                        if (ts >= closestRow.getEvent().getOriginServerTs()) {
                            continue;
                        }

                        Log.d(TAG, "## getClosestRowFromTs() " + row.getEvent().eventId);
                    }

                    closestRow = row;
                }
            }
        }

        return closestRow;
    }

    /**
     * Mirror of getClosestRowFromTs: falls back to the indexed row with the largest server time
     * strictly before aTimestamp. For rows at 100, 300 and 200 with aTimestamp 250, the result is
     * 200.
     */
    @Override
    public MessageRow getClosestRowBeforeTs(String anEventId, long aTimestamp) {
        MessageRow closestRow = getMessageRow(anEventId);

        if (null != closestRow) {
            return closestRow;
        }

        List<MessageRow> clonedList = new ArrayList<>(rowsByEventId.values());

        for (MessageRow row : clonedList) {
            if (!(row.getEvent() instanceof EventGroup)) {
                long ts = row.getEvent().getOriginServerTs();

                if (ts < aTimestamp) {
                    if (null != closestRow) {
                        if (ts <= closestRow.getEvent().getOriginServerTs()) {
                            continue;
                        }

                        Log.d(TAG, "## getClosestRowBeforeTs() " + row.getEvent().eventId);
                    }

                    closestRow = row;
                }
            }
        }

        return closestRow;
    }

    @Override
    public void updateReadMarker(String eventId, String currentEventId) {

    }

    /**
     * Builds a row for a position. An out-of-range position inflates or reuses a text layout and
     * reports the invalid index to the actions listener. Otherwise the recycled view is discarded
     * when its tag differs from the needed type, and the matching bind method fills the row.
     */
    @Override
    public View getView(int aPosition, View aView, final ViewGroup parent) {
        // The list can ask for a position after rows were removed and before it has been notified;
        // this path keeps that from throwing.
        if (aPosition >= getCount()) {
            Log.e(TAG, "## getView() : invalid index " + aPosition + " >= " + getCount());
            if (null == aView) {
                aView = inflater.inflate(layoutIdByViewType.get(VIEW_TYPE_TEXT), parent, false);
            }

            if (null != actionsListener) {
                actionsListener.onInvalidIndexes();
            }

            return aView;
        }

        View convertView = aView;
        int position = aPosition;
        int viewType = getItemViewType(position);

        // The tag is set at the end of every successful getView, so a view of another type, such
        // as a text layout offered to a job row, is dropped and freshly inflated.
        if (null != convertView && (viewType != ((Integer) convertView.getTag()).intValue())) {
            Log.v(TAG, "## getView() : invalid view type : got " + convertView.getTag() + " instead of " + viewType);
            convertView = null;
        }

        View eventRowRoot;

        switch (viewType) {
            case VIEW_TYPE_TEXT:
            case VIEW_TYPE_TEXT_ME:
                eventRowRoot = bindTextRow(position, convertView, parent);
                break;

            case VIEW_TYPE_EMOTE:
            case VIEW_TYPE_EMOTE_ME:
                eventRowRoot = bindEmoteRow(position, convertView, parent);
                break;

            case VIEW_TYPE_JOB_BUY:
            case VIEW_TYPE_JOB_BUY_ME:
            case VIEW_TYPE_JOB_SELL:
            case VIEW_TYPE_JOB_SELL_ME:
                eventRowRoot = bindJobRow(position, convertView, parent);
                break;

            default:
                throw new RuntimeException("Unknown item view type for position " + position);
        }

        // Runs only while a read-marker listener is set, and only hides the unread view.
        if (null != readMarkerListener) {
            handleReadMarker(eventRowRoot, position);
        }

        // The tag written here is what the recycled-view check above reads on the next call; the
        // row is also made non-clickable with a transparent background.
        if (null != eventRowRoot) {
            eventRowRoot.setClickable(false);
            eventRowRoot.setBackgroundColor(Color.TRANSPARENT);
            eventRowRoot.setTag(viewType);
        }

        return eventRowRoot;
    }

    /**
     * Hides the unread marker when the layout has one; layouts without tv_unread are left
     * unchanged.
     */
    private void handleReadMarker(View view, int position) {
        Log.w(TAG, "handleReadMarker(..., ...)");

        View readMarkerView = view.findViewById(R.id.tv_unread);

        if (null != readMarkerView) {
            readMarkerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Out-of-range positions report the text type, matching the layout getView inflates for them.
     */
    @Override
    public int getItemViewType(int aPosition) {
        if (aPosition >= getCount()) {
            Log.e(TAG, "## getItemViewType() : invalid index " + aPosition + " >= " + getCount());

            // should never happen
            return VIEW_TYPE_TEXT;
        }

        Log.d(TAG, "## getItemViewType() : index " + aPosition);
        return getEventViewType(getItem(aPosition).getEvent());
    }

    /**
     * A fixed 128 px bound is reported for both thumbnail width and height, regardless of screen
     * size.
     */
    @Override
    public int getMaxThumbnailWidth() {
        return 128;
    }

    @Override
    public int getMaxThumbnailHeight() {
        return 128;
    }

    /**
     * Replaces the whole member map; a user id listed twice keeps its last entry. The full notify
     * that follows also reorders undelivered rows and rebuilds headers.
     */
    @Override
    public void setLiveRoomMembers(List<RoomMember> members) {
        roomMembersById.clear();

        for (RoomMember member : members) {
            roomMembersById.put(member.getUserId(), member);
        }

        notifyDataSetChanged();
    }
}
