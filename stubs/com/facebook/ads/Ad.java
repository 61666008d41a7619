/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. It uses no network:
 * every load succeeds at once and no ad is ever shown.
 */
package com.facebook.ads;

public interface Ad {
}
