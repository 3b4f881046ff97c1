// Stand-in for the carrier billing SDK's JSON exception (not served by any registry).
package com.example.pdemo.json;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
