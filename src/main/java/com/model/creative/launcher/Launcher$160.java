package com.model.creative.launcher;

final class Launcher$160 implements Runnable {
    final /* synthetic */ Launcher this$0;

    Launcher$160(final Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        // Hands the kill to the UI thread, whatever thread this task runs on.
        this.this$0.runOnUiThread(new Launcher$160$1(this));
    }
}
