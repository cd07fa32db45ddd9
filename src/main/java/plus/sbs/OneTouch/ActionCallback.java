/*
 * A one-method callback, onDone, that signals that some action has finished.
 */
package plus.sbs.OneTouch;

public interface ActionCallback {
  void onDone();
}
