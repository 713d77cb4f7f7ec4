/*
 * Checks that ButtonHandler's shared last data follows every event on its button subject. The
 * event may come from a view tapped after handleButton set it up, or from a direct onNext. The
 * last data must already be updated when subscribers run.
 */
package com.synelix.util;

import android.view.View;

import com.synelix.AppTest;
import com.synelix.model.ButtonConfig;
import com.synelix.model.ButtonConfig.ButtonAction;
import com.synelix.util.ButtonHandler.ButtonHandlerData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * ButtonHandler's last data is the last event, whoever sent it: a tap or a screen.
 */
public class ButtonHandlerTest extends AppTest
{
    /**
     * The last data is already set when subscribers see the event, as MainActivity's call
     * permission stream relies on.
     */
    @Test
    public void theLastDataIsTheLastEventWhoeverSentIt()
    {
        ButtonHandler handler = ButtonHandler.sharedInstance();
        List<ButtonHandlerData> lastWhenSeen = new ArrayList<>();
        // The subscriber records the last data at delivery, so the list proves it was set before
        // subscribers ran.
        handler.getButtonSubject().subscribe(data -> lastWhenSeen.add(handler.getButtonLastData()));

        ButtonConfig config = new ButtonConfig();
        config.action = ButtonAction.CALL;
        config.data = Collections.singletonMap("phone_number", "(555) 010-9111");
        View view = new View(app);
        // The fourth argument, true, comes back as fromNavDrawer, and the click fires the
        // configured CALL action.
        handler.handleButton(view, config, null, true);
        view.performClick();
        ButtonHandlerData tapped = handler.getButtonLastData();
        assertEquals(ButtonAction.CALL, tapped.action);
        // The data map is passed through by identity.
        assertSame(config.data, tapped.data);
        assertTrue(tapped.fromNavDrawer);

        ButtonHandlerData pushed = new ButtonHandlerData(ButtonAction.ABOUT, null, false);
        // Pushing straight into the subject updates the last data too.
        handler.getButtonSubject().onNext(pushed);
        assertSame(pushed, handler.getButtonLastData());
        assertEquals(Arrays.asList(tapped, pushed), lastWhenSeen);
    }
}
