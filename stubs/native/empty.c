/* Stand-in for the app's native library (loaded under a blank name as lib.so); its native method is never called. */
