// Stand-in for the leak watcher's reference watcher, as the app reaches it under the short name b_2.
package com.d.a;

public class b_2 {
}
