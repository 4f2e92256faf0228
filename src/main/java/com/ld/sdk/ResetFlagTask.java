/*
 * Runnable that clears the launching flag of the given QuickLoginManager when it runs.
 */
package com.ld.sdk;

class ResetFlagTask implements Runnable {
  final QuickLoginManager manager;
  
  @Override
  public void run()
  {
    manager.launching = false;
  }
  
  ResetFlagTask(final QuickLoginManager manager) {
    super();
    this.manager = manager;
  }
}
