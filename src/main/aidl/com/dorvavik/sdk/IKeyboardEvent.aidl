package com.dorvavik.sdk; parcelable IKeyboardEvent;
