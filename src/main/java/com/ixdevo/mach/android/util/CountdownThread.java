/*
 * Thread that posts the remaining seconds to a Handler once a second, from the start value down to
 * 0 inclusive, then marks itself finished. A start of 3 posts 3, 2, 1 and 0 over about four
 * seconds.
 */
package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;

public class CountdownThread extends Thread {

  private int secondsRemaining;
  private Handler handler;
  private boolean finished;
  private boolean running;

  public CountdownThread(int timeInSeconds, Handler handler) {
    this.secondsRemaining = timeInSeconds;
    this.handler = handler;
    this.running = true;
    this.finished = false;
  }

  /**
   * Takes effect at the next loop check, after the current one-second sleep.
   */
  public void stopCountdown() {
    this.running = false;
  }

  
  /**
   * Polls every millisecond and blocks the caller; it never returns if the thread was never
   * started.
   */
  public void waitUntilFinished() {    
    while (!finished) {
      try {
        sleep(1);
      } catch (InterruptedException consumed) { }      
    }    
  }

  @Override
  public void run() {
    for (; secondsRemaining >= 0 && running; secondsRemaining --) {
      Message message = handler.obtainMessage();
      // The count is sent boxed as an Integer in obj.
      message.obj = secondsRemaining;
      handler.sendMessage(message);
      try {
        sleep(1000);
      } catch (InterruptedException consumed) { }
    }
    finished = true;
  }

}
