/*
 * Checks PersonModel's profile request against the shop server, both without and with a stored
 * token. Calls collects every callback in order, and the test waits on those lists because answers
 * arrive asynchronously. A logged-out request must reach onError and onFailure with a 401 and
 * nothing in onSuccess. After logIn, the same request must return the user's data with no failure.
 */
package com.ixdano.jyfz.account;

import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The network layer (rxhttp NetWorkRequest) through PersonModel: the stored token goes out as the
 * authorization header; without it the server's 401 reaches the callbacks as the screens read it.
 */
public class NetWorkRequestTest extends AccountTest {

    /** Records what reaches each callback. */
    private static final class Calls implements IHttpCallBack {
        /**
         * Each list grows by one per callback in arrival order, so get(0) is the first answer.
         */
        final List<String> successes = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final List<Throwable> failures = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            successes.add(data);
        }

        @Override
        public void onError(String error) {
            errors.add(error);
        }

        @Override
        public void onFailure(Throwable error) {
            failures.add(error);
        }
    }

    @Test
    public void aUserRequestWithoutTheTokenIsRefusedWith401AndWithItAnswersTheUser() throws Exception {
        Calls anonymous = new Calls();
        new PersonModel(RuntimeEnvironment.getApplication()).person(anonymous);
        // The wait is on failures, the last list checked, and onError is then expected to already
        // hold a JSON body with code 401.
        await(() -> !anonymous.failures.isEmpty());
        assertTrue(anonymous.successes.isEmpty());
        assertEquals(401, new JSONObject(anonymous.errors.get(0)).getInt("code"));
        Throwable failure = anonymous.failures.get(0);
        assertTrue(failure.toString(), failure instanceof HttpException);
        assertEquals(401, ((HttpException) failure).code());
        // The error body is read once into a string and parsed. This is the raw 401 response as
        // the server sent it.
        JSONObject body = new JSONObject(((HttpException) failure).response().errorBody().string());
        assertEquals(401, body.getInt("code"));
        assertEquals("Unauthenticated.", body.getString("message"));

        // logIn stores the token, so the next PersonModel request carries it.
        logIn("lisi", "abcdef");
        Calls user = new Calls();
        new PersonModel(RuntimeEnvironment.getApplication()).person(user);
        await(() -> !user.successes.isEmpty());
        assertEquals("lisi", new JSONObject(user.successes.get(0)).getJSONObject("data").getString("name"));
        assertTrue(user.failures.isEmpty());
    }
}
