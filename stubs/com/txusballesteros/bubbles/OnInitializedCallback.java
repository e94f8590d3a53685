// A small stand-in for the Bubbles library, written for this project (not the library's code).
package com.txusballesteros.bubbles;

/**
 * Told when the BubblesManager is ready to take bubbles.
 */
public interface OnInitializedCallback {
    void onInitialized();
}
