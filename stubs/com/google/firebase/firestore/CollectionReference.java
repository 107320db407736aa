// Part of the Firebase Firestore stand-in (a server, not reachable here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads by matching every stored key that starts with the path plus "/", so this stub also returns
 * subcollection documents, which Firestore's collection get leaves out.
 */
public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (String key : firestore.documents.keySet()) {
            if (key.startsWith(path + "/")) {
                snapshots.add(new DocumentSnapshot(firestore.documents.get(key)));
            }
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
