/*
 * Checks EventBus filtering: a subscriber to a name and class gets only later events under that
 * name whose value is of that class, and null passes.
 */
package com.synelix.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;

/**
 * EventBus delivers by name and type, and only what is published after subscribing.
 */
public class EventBusTest
{
    @Test
    public void deliversWhatIsPublishedLaterUnderTheNameWithTheType()
    {
        // Published before subscribing, so it is never seen.
        EventBus.publish("news", "before");
        List<String> seen = new ArrayList<>();
        Subscription subscription = EventBus.busForEvent(String.class, "news").subscribe(seen::add);
        EventBus.publish("news", "first");
        EventBus.publish("other", "wrong name");
        EventBus.publish("news", 42);
        // null passes the String filter and is delivered.
        EventBus.publish("news", null);
        EventBus.publish("news", "last");
        subscription.unsubscribe();
        assertEquals(Arrays.asList("first", null, "last"), seen);
    }
}
