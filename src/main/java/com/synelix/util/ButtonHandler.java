package com.synelix.util;

import android.view.View;

import com.synelix.model.ButtonConfig;

import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Every button event, from a tap or pushed by a screen, goes through one subject.
 */
public class ButtonHandler {
    private static ButtonHandler sInstance;

    private final PublishSubject<ButtonHandlerData> mButtonSubject = PublishSubject.create();
    private ButtonHandlerData mButtonLastData;

    public static ButtonHandler sharedInstance() {
        if (sInstance == null) {
            sInstance = new ButtonHandler();
        }
        return sInstance;
    }

    private ButtonHandler() {
        // Subscribed first, so the last data is stored before any other subscriber sees the event.
        mButtonSubject.subscribe(data -> mButtonLastData = data);
    }

    public PublishSubject<ButtonHandlerData> getButtonSubject() {
        return mButtonSubject;
    }

    public ButtonHandlerData getButtonLastData() {
        return mButtonLastData;
    }

    /**
     * A tap on the view sends the button's action and data. The host is the screen showing the
     * view and is not used.
     */
    public void handleButton(View view, ButtonConfig buttonConfig, Object host, boolean fromNavDrawer) {
        view.setOnClickListener(v -> mButtonSubject.onNext(
                new ButtonHandlerData(buttonConfig.action, buttonConfig.data, fromNavDrawer)));
    }

    public static class ButtonHandlerData {
        public final ButtonConfig.ButtonAction action;
        public final Map<String, Object> data;
        public final boolean fromNavDrawer;

        public ButtonHandlerData(ButtonConfig.ButtonAction action, Map<String, Object> data, boolean fromNavDrawer) {
            this.action = action;
            this.data = data;
            this.fromNavDrawer = fromNavDrawer;
        }
    }
}
