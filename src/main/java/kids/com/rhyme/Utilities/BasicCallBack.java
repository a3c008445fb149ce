/*
 * One-method callback; data is a JSONObject or null from loads and a Boolean from shakeAnimation.
 */
package kids.com.rhyme.Utilities;

/**
 * Receives the result of an async job or an animation: a status code and its data.
 */
public interface BasicCallBack {
    void callBack(int code, Object data);
}
