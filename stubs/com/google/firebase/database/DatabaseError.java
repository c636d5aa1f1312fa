package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database, which no registry here serves: it reads the database
 * tree from the JSON file that the system property firebase.database.file names (stubs/database.json
 * by default) and answers on the main thread.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
