/*
 * Holds one AList account's id, name and connection settings. It is built either from a form or
 * from a saved row plus that row's Hawk credential.
 */
package androidx.base;

import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/** An AList account being tested or saved. */
public final class CompletionSink {
    public final String accountId;
    public final String displayName;
    public final Config config;

    public CompletionSink(String accountId, String displayName, String endpoint, String username, String password) {
        this.accountId = accountId;
        this.displayName = displayName;
        this.config = new Config(endpoint, username, password);
    }

    /** A saved account: its drive_account row, with the username and password kept in Hawk under credentialAlias. */
    public static CompletionSink of(LocalDriveAccount row) {
        JSONObject credential;
        try {
            // A missing entry defaults to "{}", and unreadable JSON is replaced by an empty
            // object. In both cases optString leaves the username and password as empty strings.
            credential = new JSONObject(Hawk.get(row.credentialAlias, "{}"));
        } catch (JSONException e) {
            credential = new JSONObject();
        }
        return new CompletionSink(row.accountId, row.displayName, row.endpoint, credential.optString("username"),
                credential.optString("password"));
    }

    public static final class Config {
        public final String endpoint;
        public final String username;
        /**
         * volatile makes a new password written by one thread visible to the threads that run
         * requests.
         */
        public volatile String password;

        public Config(String endpoint, String username, String password) {
            this.endpoint = endpoint;
            this.username = username;
            this.password = password;
        }
    }
}
