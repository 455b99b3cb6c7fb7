/*
 * Runs each non-null TaskPHHttp on a newly started thread through one lazily created shared
 * instance; a null task is ignored without error.
 */
package com.zalrira.pushagent.helper.http;

import com.zalrira.pushagent.helper.http.task.TaskPHHttp;

public class IPHHttpSender {

	private static final String TAG = "IPHHttpSender";
	
	/**
	 * The holder class is loaded only on the first getInstance call, so the instance is created
	 * then, once, by the JVM class-initialisation rules.
	 */
	private static class InstanceHolder {
		private static final IPHHttpSender INSTANCE = new IPHHttpSender();
	}

	public static IPHHttpSender getInstance() {
		return InstanceHolder.INSTANCE;
	}


	private IPHHttpSender() {

	}


	public void sendTask(TaskPHHttp task) {
		if (task != null) {
			new Thread(task).start();
		}
	}
}
