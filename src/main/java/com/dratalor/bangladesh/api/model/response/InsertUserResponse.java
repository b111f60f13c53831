package com.dratalor.bangladesh.api.model.response;

/**
 * The backend's answer to a user insert; the app only logs whether it came.
 */
public class InsertUserResponse {
}
