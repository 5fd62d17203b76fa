/*
 * Shows Android toasts through two reused Toast objects: a plain text toast and one built from an
 * inflated layout. A single instance is created by initialize, which also stores the Context used
 * to build both toasts. The post and requestCancel methods pack their arguments into a Message for
 * the inner handler. That handler replays each request on its own thread by calling showTextToast,
 * showViewToast or cancelToasts on the shared instance.
 */
package app.res.ids2;

import com.lantavik.mathematics_android.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

public class ToastUtils {

    /**
     * Null until initialize gets a non-null context; volatile so the double-checked lock in
     * initialize publishes it to other threads.
     */
    public static volatile ToastUtils instance = null;

    public static ToastUtils getInstance() {
        return instance;
    }

    /**
     * Returns null and changes nothing when context is null; otherwise overwrites appContext on
     * every call, but toasts already built keep the context they were made with.
     */
    public static ToastUtils initialize(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context;
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Built in the constructor, so it uses the Looper of the thread that first runs initialize,
     * and requests run on that thread.
     */
    public Handler handler = new MessageHandler();

    public Toast textToast;
    public Toast viewToast;

    public static Context appContext;

    /**
     * Queued rather than called directly, so it runs after show requests posted earlier to the
     * same handler.
     */
    public void requestCancel() {
        Message.obtain(handler, MessageHandler.REQUEST_CANCEL).sendToTarget();
    }

    public final void cancelToasts() {
        if (textToast != null) {
            textToast.cancel();
        }
        if (viewToast != null) {
            viewToast.cancel();
        }
    }

    /**
     * Nothing is shown when isNecessary is false; one Toast is reused, so a second call replaces
     * the text and duration instead of adding another toast.
     */
    public final void showTextToast(CharSequence content,
                                    boolean isNecessary,
                                    int length) {
        if (content == null) {
            return;
        }
        if (isNecessary) {
            if (textToast == null) {
                textToast = Toast.makeText(appContext, content, length);
            } else {
                textToast.setText(content);
                textToast.setDuration(length);
            }
            textToast.show();
        }
    }

    public final void showViewToast(CharSequence content,
                                    int length) {
        if (content == null) {
            return;
        }
        // The layout is inflated only once; later calls change only its text and duration.
        if (viewToast == null) {
            viewToast = new Toast(appContext);
            View view = View.inflate(appContext, R.layout.toast, null);
            viewToast.setView(view);
            viewToast.setGravity(Gravity.CENTER | Gravity.FILL, 0, 0);
        }
        AppCompatTextView view = viewToast.getView().findViewById(app.res.ids2.ResourceIds.message);
        view.setText(content);
        viewToast.setDuration(length);
        viewToast.show();
    }

    /**
     * The bundle keys must match those read in MessageHandler; null content still travels and is
     * dropped by showTextToast.
     */
    public void postText(CharSequence content,
                         boolean isNecessary,
                         int length) {
        Message m = Message.obtain(handler, MessageHandler.TEXT_TOAST);
        Bundle b = new Bundle();
        b.putCharSequence("content", content);
        b.putBoolean("is_necessary", isNecessary);
        b.putInt("length", length);
        m.setData(b);
        m.sendToTarget();
    }

    public void postView(CharSequence content,
                         int length) {
        Message m = Message.obtain(handler, MessageHandler.VIEW_TOAST);
        Bundle b = new Bundle();
        b.putCharSequence("content", content);
        b.putInt("length", length);
        m.setData(b);
        m.sendToTarget();
    }

    // Runs the posted toast requests on the handler's thread.
    private static final class MessageHandler extends Handler {

        /**
         * Values for msg.what; a message with any other code falls through the switch and is
         * ignored.
         */
        static final int TEXT_TOAST = 1;
        static final int VIEW_TOAST = 2;
        static final int REQUEST_CANCEL = 3;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_CANCEL:
                    // Relies on initialize having set the instance before any message is handled.
                    ToastUtils.getInstance().cancelToasts();
                    break;
                case TEXT_TOAST:
                    Bundle textData = msg.getData();
                    CharSequence text = textData.getCharSequence("content");
                    boolean necessary = textData.getBoolean("is_necessary");
                    int length = textData.getInt("length");
                    ToastUtils.getInstance().showTextToast(text, necessary, length);
                    break;
                case VIEW_TOAST:
                    Bundle viewData = msg.getData();
                    CharSequence viewText = viewData.getCharSequence("content");
                    int viewLength = viewData.getInt("length");
                    ToastUtils.getInstance().showViewToast(viewText, viewLength);
                    break;
            }
        }
    }

}
