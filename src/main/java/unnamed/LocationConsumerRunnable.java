/*
 * Holds one Location and a Consumer and passes the location to it when run, so whichever thread or
 * executor runs this object is where the consumer receives it.
 */
package unnamed;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

public final class LocationConsumerRunnable implements Runnable {
    public final int type;
    public final Consumer<Location> consumer;
    public final Location location;

    public LocationConsumerRunnable(Consumer<Location> consumer, Location location, int i) {
        this.type = i;
        this.consumer = consumer;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Location location = this.location;
        Consumer<Location> consumer = this.consumer;
        // Both branches make the same accept call; the location is passed exactly as stored, null
        // included.
        switch (i) {
            case 0:
                Class cachedClass = LocationManagerCompat.a;
                consumer.accept(location);
                return;
            default:
                consumer.accept(location);
                return;
        }
    }
}
