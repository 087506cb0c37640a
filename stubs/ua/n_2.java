// Stand-in for the Firebase realtime database's ValueEventListener: a() gets a failed read, b() the data.
package ua;

import j00.h_2;

public interface n_2 {
    void a(a_2 error);

    void b(h_2 snapshot);
}
