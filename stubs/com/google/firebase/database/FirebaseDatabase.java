// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
// no registry here serves. It reads a node the way the database's REST form does, a GET of
// <database URL>/<path>.json; the database URL is the system property firebase.database.url,
// by default a server on this machine.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance =
            new FirebaseDatabase(System.getProperty("firebase.database.url", "http://127.0.0.1:8765"));
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        // Joined unchecked, unlike Firebase, which throws on paths containing '.', '#', '$', '['
        // or ']'.
        return new DatabaseReference(url + "/" + path + ".json");
    }
}
