/*
 * Runs a single shared input bridge between a remote SDK client and the local input stack, in both
 * directions. Inbound, the binder stub returned by getEventServer sends key and motion events to
 * InputDispatcher, keyboard, mouse and gamepad commands to three adapter objects, rumble and USB
 * monitor requests to DeviceManager, and custom-key registration to HidManager. Outbound, one
 * GamepadListener registered with UsbDeviceHandler and HidManager relays controller events to
 * whatever callback the client last set through setEventCallBack. The adapters are also handed to
 * StreamSDK in the constructor, so the stub and StreamSDK work on the same objects.
 */
package com.dorvavik.service;

import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorvavik.device.DeviceManager;
import com.dorvavik.device.GamepadReport;
import com.dorvavik.device.InputEventSender;
import com.dorvavik.device.KeyboardAdapter;
import com.dorvavik.input.InputDispatcher;
import com.dorvavik.usb.GamepadListener;
import com.dorvavik.usb.UsbDeviceHandler;
import com.dorvavik.input.hid.HidManager;
import com.dorvavik.sdk.IEventCallback;
import com.dorvavik.sdk.IEventServer;
import com.dorvavik.sdk.IKeyboardEvent;
import com.dorvavik.sdk.IMouseEvent;
import com.dorvavik.util.Logger;

import com.dorvavik.cloudgame.StreamSDK;

public class StreamInputManager {
   private static final String TAG = "b";
   private static volatile StreamInputManager instance;

   /**
    * Double-checked locking: a single construction under the class lock, so the constructor's side
    * effects run once, and a volatile field, so no thread sees the instance before it is built.
    */
   public static StreamInputManager getInstance() {
      if (instance == null) {
         synchronized (StreamInputManager.class) {
            if (instance == null) {
               instance = new StreamInputManager();
            }
         }
      }

      return instance;
   }

   /**
    * Returns the same stub object for the life of the singleton, and every inbound call below
    * reaches this class only through it.
    */
   public IEventServer getEventServer() {
      return this.eventServer;
   }

   /**
    * Written only by setEventCallBack and null until a client registers one. Each listener method
    * copies it into a local first, so its null check and its call use the same reference even if
    * the field is replaced in between.
    */
   private IEventCallback eventCallback;
   private IEventServer eventServer = new IEventServer.Stub() {
      @Override
      public boolean keyEvent(KeyEvent event) throws RemoteException {
         Logger.debug(StreamInputManager.TAG, "sdk service recv KeyEvent ");
         // Unlike the keyboard and mouse calls, this one passes the dispatcher's own result back
         // to the client.
         return InputDispatcher.getInstance().dispatchKeyEvent(event);
      }

      @Override
      public boolean motionEvent(MotionEvent event) throws RemoteException {
         Logger.debug(StreamInputManager.TAG, "sdk service recv motionevent ");
         return InputDispatcher.getInstance().dispatchMotionEvent(event);
      }

      @Override
      public boolean keyboardEvent(IKeyboardEvent event) throws RemoteException {
         Logger.debug(StreamInputManager.TAG, "sdk service recv keyboardEvent ");
         // The key and its status go to the shared keyboard adapter unchanged, and the call
         // reports false whatever the adapter does.
         StreamInputManager.this.keyboardAdapter.sendKey(event.getKey(), event.getKeystatus());
         return false;
      }

      @Override
      public boolean mouseEvent( IMouseEvent event) throws RemoteException {
         // Key bits: 1/2 left down/up, 4/8 right down/up, 16/32 middle down/up
         if (event.getKey() != 0) {
            // Each button has its own if/else-if pair, so within one button a set down bit wins
            // over a set up bit, while different buttons are handled independently. For example, a
            // key value holding both the left-down and the right-up bit presses left and releases
            // right in one call.
            if ((event.getKey() & IMouseEvent.MOUSE_LEFT_BUTTON_DOWN) != 0) {
               StreamInputManager.this.mouseAdapter.sendLeftButton(true );
            } else if ((event.getKey() & IMouseEvent.MOUSE_LEFT_BUTTON_UP) != 0) {
               StreamInputManager.this.mouseAdapter.sendLeftButton(false );
            }

            if ((event.getKey() & IMouseEvent.MOUSE_RIGHT_BUTTON_DOWN) != 0) {
               StreamInputManager.this.mouseAdapter.sendRightButton(true );
            } else if ((event.getKey() & IMouseEvent.MOUSE_RIGHT_BUTTON_UP) != 0) {
               StreamInputManager.this.mouseAdapter.sendRightButton(false );
            }

            if ((event.getKey() & IMouseEvent.MOUSE_MIDLE_BUTTON_DOWN) != 0) {
               StreamInputManager.this.mouseAdapter.sendMiddleButton(true );
            } else if ((event.getKey() & IMouseEvent.MOUSE_MIDLE_BUTTON_UP) != 0) {
               StreamInputManager.this.mouseAdapter.sendMiddleButton(false );
            }
         }

         // A relative move is sent only when at least one of x, y or z is non-zero, so an event
         // that carries only button bits produces no movement.
         if (event.getX() != 0 || event.getY() != 0 || event.getZ() != 0) {
            StreamInputManager.this.mouseAdapter.sendMouseMove(event.getX(), event.getY(), event.getZ());
         }

         // Absolute positioning is a separate stage from the relative move, and both can fire for
         // one event. Because the test is for non-zero, a position of exactly (0.0, 0.0) is never
         // sent.
         if (event.getAbsoluteX() != 0.0F || event.getAbsoluteY() != 0.0F) {
            Log.d(StreamInputManager.TAG, "mouseEvent: x " + event.getAbsoluteX() + "y" + event.getAbsoluteY());
            StreamInputManager.this.mouseAdapter.sendMouseAbsolute(event.getAbsoluteX(), event.getAbsoluteY());
         }

         // Returns false in every case, including when a button, move or position was sent.
         return false;
      }

      @Override
      public boolean setEventCallBack(IEventCallback callback) throws RemoteException {
         // Replaces any earlier callback. A null here stops all forwarding, because each listener
         // method skips the call when the field is null.
         StreamInputManager.this.eventCallback = callback;
         return true;
      }

      @Override
      public boolean controllerFeedback(int index, byte leftMotor, byte rightMotor) throws RemoteException {
         // Forwards the two motor values for the controller at index to DeviceManager and always
         // reports true.
         DeviceManager.getInstance().sendGamepadData(index, leftMotor, rightMotor );
         return true;
      }

      @Override
      public boolean startUsbMonitor(int id) throws RemoteException {
         // Reports false whether or not the monitor was started.
         DeviceManager.getInstance().startMonitor(id);
         return false;
      }

      @Override
      public boolean stopUsbMonitor(int id) throws RemoteException {
         DeviceManager.getInstance().stopMonitor(id);
         return false;
      }

      @Override
      public boolean registerCustomKey(int controller, int keyCode) throws RemoteException {
         // Passes through HidManager's own result.
         return HidManager.getInstance().registerCustomKeys(controller, keyCode);
      }

      @Override
      public boolean unregisterCustomKey(int controller, int keyCode) throws RemoteException {
         return HidManager.getInstance().unregisterCustomKeys(controller, keyCode);
      }

      @Override
      public boolean clearCustomKey(int controller) throws RemoteException {
         // Changes nothing and always reports false.
         Logger.warn(StreamInputManager.TAG, "not implement");
         return false;
      }

      // Each D-pad and button call sets its button's bit in the gamepad report, for example Start
      // is 16 and A is 4096. The value 2048 is not set by any method here.
      @Override
      public void sendDpadUP(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setDpadUp(pressed);
      }

      @Override
      public void sendDpadDown(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setDpadDown(pressed);
      }

      @Override
      public void sendDpadLeft(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setDpadLeft(pressed);
      }

      @Override
      public void sendDpadRight(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setDpadRight(pressed);
      }

      @Override
      public void sendStart(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setStart(pressed);
      }

      @Override
      public void sendBack(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setBack(pressed);
      }

      @Override
      public void sendLeftThumb(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setLeftThumb(pressed);
      }

      @Override
      public void sendRightThumb(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setRightThumb(pressed);
      }

      @Override
      public void sendLeftShoulder(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setLeftShoulder(pressed);
      }

      @Override
      public void sendRightShoulder(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setRightShoulder(pressed);
      }

      @Override
      public void sendGuide(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setGuide(pressed);
      }

      @Override
      public void sendA(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setButtonA(pressed);
      }

      @Override
      public void sendB(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setButtonB(pressed);
      }

      @Override
      public void sendX(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setButtonX(pressed);
      }

      @Override
      public void sendY(boolean pressed) throws RemoteException {
         StreamInputManager.this.gamepadAdapter.setButtonY(pressed);
      }

      @Override
      public void sendLeftThumbXAndY(int x, int y) throws RemoteException {
         // The int to short cast keeps only the low 16 bits. Values from -32768 to 32767 pass
         // unchanged, but 40000 becomes 40000 - 65536 = -25536, which flips the stick's direction.
         StreamInputManager.this.gamepadAdapter.setLeftStick((short)x, (short)y);
      }

      @Override
      public void sendRightThumbXAndY(int x, int y) throws RemoteException {
         // The same 16-bit narrowing applies as for the left stick.
         StreamInputManager.this.gamepadAdapter.setRightStick((short)x, (short)y);
      }

      @Override
      public void sendTrigger(byte left, byte right) throws RemoteException {
         // The trigger bytes are passed on without scaling or clamping.
         StreamInputManager.this.gamepadAdapter.setTriggers(left, right);
      }
   };
   /**
    * Forwards controller events from UsbDeviceHandler and HidManager to the registered remote
    * callback. Each forward is skipped while no callback is set, and a RemoteException such as a
    * dead client is printed and dropped instead of being passed on.
    */
   private GamepadListener eventListener = new GamepadListener() {
      @Override
      public void onDpadUp(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventDpadUp(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onDpadDown(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventDpadDown(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onDpadLeft(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventDpadLeft(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onDpadRight(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventDpadRight(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onButtonX(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventButtonX(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onButtonY(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventButtonY(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onButtonA(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventButtonA(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onButtonB(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventButtonB(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onLeftBumper(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               // The listener's bumper events map to the client's L1 and R1 callbacks.
               eventCallback.onEventButtonL1(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onRightBumper(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               // The right bumper likewise maps to the R1 callback.
               eventCallback.onEventButtonR1(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onStart(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventButtonStart(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onBack(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventButtonBack(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onHome(boolean pressed) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               // The listener's home event is delivered as the client's Home button.
               eventCallback.onEventButtonHome(pressed);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onTriggers(byte left, byte right) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventTrigger(left, right);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onLeftStick(short x, short y) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventLeftThumb(x, y);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onRightStick(short x, short y) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               eventCallback.onEventRightThumb(x, y);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onPlayerStatus(int controller, int keyCode) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               // The listener's player-status event reaches the client as onCustomKey, with the
               // same two arguments.
               eventCallback.onCustomKey(controller, keyCode);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public void onVoltage(int controller, float voltage) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               // The listener's voltage reading is forwarded unchanged to the client's
               // onControllerVoltage callback.
               eventCallback.onControllerVoltage(controller, voltage);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

      }

      @Override
      public boolean onPlayerAction(int controller, int value) {
         IEventCallback eventCallback = StreamInputManager.this.eventCallback;
         if (eventCallback != null) {
            try {
               // This is the only forward that returns a value, and it hands the listener the
               // client's answer from onUsbRequestPermissionFail.
               return eventCallback.onUsbRequestPermissionFail(controller, value);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

         // Reached when no callback is set or the remote call threw, so the listener then gets
         // true.
         return true;
      }
   };
   /**
    * The three adapters are field initializers, so they exist before the constructor body passes
    * them to StreamSDK.
    */
   private KeyboardAdapter keyboardAdapter = new KeyboardAdapter();
   private InputEventSender mouseAdapter = new InputEventSender();
   /**
    * The stub's gamepad calls all change this one report object, so buttons, sticks and triggers
    * share one state across calls.
    */
   private GamepadReport gamepadAdapter = new GamepadReport(0);

   /**
    * Java runs every field initializer, including the stub and the listener, before this body, so
    * nothing passed here is null. The same listener object goes to both UsbDeviceHandler and
    * HidManager, so events from either path reach the one callback field.
    */
   public StreamInputManager() {
      StreamSDK.getInstance().setKeyboardAdapter(this.keyboardAdapter);
      StreamSDK.getInstance().setMouseAdapter(this.mouseAdapter);
      StreamSDK.getInstance().setGamepadAdapter(this.gamepadAdapter);
      UsbDeviceHandler.setListener(this.eventListener);
      HidManager.getInstance().setListener(this.eventListener);
   }
}
