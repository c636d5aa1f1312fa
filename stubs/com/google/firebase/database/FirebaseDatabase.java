package com.google.firebase.database;

import java.util.Collections;

/**
 * Stand-in for the Firebase Realtime Database, which no registry here serves: it reads the database
 * tree from the JSON file that the system property firebase.database.file names (stubs/database.json
 * by default) and answers on the main thread.
 */
public class FirebaseDatabase {

    public static final String FILE_SETTING = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }
}
