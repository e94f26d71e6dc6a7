/* Stand-in for a type of an outside push-notification SDK; the outcome model only names it. The SDK itself is not taken: the app holds that model as source, and the SDK's copy would clash with it. */
package com.onesignal;

public interface OneSignalApiResponseHandler {
}
