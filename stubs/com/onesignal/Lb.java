/* Stand-in for a type of an outside push-notification SDK that no served release names; the outcome model only names it. */
package com.onesignal;

public class Lb {
}
