/*
 * Runs the shared core connection's disconnect as a task and ignores any exception it throws.
 */
package com.ralreno.oncon.api.core.im.core;

class DisconnectTask implements Runnable{
    final OnconIMCore core;
	DisconnectTask(OnconIMCore imcore){
		this.core = imcore;
	}
	@Override
	public void run() {
		try {
	           core.mConnection.disconnect();
	        } catch (Exception e) {
	        }
	        try {
	        	    notifyAll();
	        } catch (Exception e) {
	        }
	}
	
}
