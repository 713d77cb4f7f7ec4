/*
 * Runs the app's content and API layers against the test server from AppTest. After a process
 * restart, the company fetched earlier from the server must be shown first. A form post the server
 * refuses must fail with its status code and record no submission.
 */
package com.synelix.networking;

import com.bluelinelabs.networking.RequestError;
import com.synelix.AppTest;
import com.synelix.ContentManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The API server's company kept for later starts; a form post the server refuses.
 */
public class CleanAppAPITest extends AppTest
{
    @Test
    public void theServersCompanyIsKeptForLaterStarts() throws Exception
    {
        JSONObject company = serverCompany();
        company.put("name", "Server Restoration");
        setServerCompany(company);
        List<String> names = new ArrayList<>();
        ContentManager.getSharedInstance(app).getCompany().subscribe(shown -> names.add(shown.name));
        waitFor(() -> names.size() == 2);

        company.put("name", "Renamed Restoration");
        setServerCompany(company);
        // After the restart, the first name shown is the one the earlier run fetched, and the
        // renamed one follows from the server.
        restartProcess();
        names.clear();
        ContentManager.getSharedInstance(app).getCompany().subscribe(shown -> names.add(shown.name));
        waitFor(() -> names.size() == 2);
        assertEquals(Arrays.asList("Server Restoration", "Renamed Restoration"), names);
    }

    @Test
    public void postFormErrorsWhenTheServerRefuses() throws Exception
    {
        ContentManager.getSharedInstance(app);
        // A one-element array, so the error lambda can store the failure.
        Throwable[] error = new Throwable[1];
        CleanAppAPI.sharedInstance().postForm(Collections.singletonMap("name", "Ann"), "demo", "unknown")
                .subscribe(response -> {}, failure -> error[0] = failure);
        waitFor(() -> error[0] != null);
        assertEquals(404, ((RequestError)error[0]).statusCode);
        // No submission may be recorded for the refused post.
        assertEquals("", submissions());
    }
}
