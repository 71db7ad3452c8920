package org.zalrilor.lib.ui;

/**
 * The DispatcherActivity that startDetail opens; the manifest declares it as its own entry.
 */
public class DetailDispatcherActivity extends DispatcherActivity {
}
