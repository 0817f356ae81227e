/*
 * Hands out unique long ids by reserving blocks of step() ids in a database row and serving them
 * from memory. nextId draws from the current in-memory range without locking. When that range is
 * spent, nextId takes a lock, checks again, and calls getNextRange. getNextRange moves the row's
 * current_id forward with a conditional UPDATE and rereads the row whenever another writer changed
 * it first. A spent range returns 0, which is the signal to reserve more.
 */
package org.jalrenor.storage.id;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicLong;

import org.jalrenor.storage.DatabaseHelper;
import org.jalrenor.storage.JFrogDataSource;
import org.jalrenor.storage.StorageException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RangeBasedIdGenerator extends IdGenerator {

    private static final Logger log = LoggerFactory.getLogger(RangeBasedIdGenerator.class);

    private final int maxUpdateRetries;
    private final Object rangeSync = new Object();

    /**
     * Volatile so that a range swapped in under rangeSync is seen by threads calling next()
     * outside the lock; the empty range returns 0 on every call, forcing a reservation on the
     * first nextId.
     */
    private volatile IndexRange currentRange = new IndexRange();


    public RangeBasedIdGenerator(JFrogDataSource dataSource, long step, String tableName, String indexType, int maxUpdateRetries) {
        super(dataSource, step, tableName, indexType);
        this.maxUpdateRetries = maxUpdateRetries;
    }

    public RangeBasedIdGenerator(DatabaseHelper databaseHelper, long step, String tableName, String indexType, int maxUpdateRetries) {
        super(databaseHelper, step, tableName, indexType);
        this.maxUpdateRetries = maxUpdateRetries;
    }

    @Override
    protected void initializeIndex(long currentValue) {
        // The passed value is ignored; resetting to the empty range defers the database read to
        // the first nextId.
        currentRange = new IndexRange();
    }

    @Override
    public long nextId() {
        long value = currentRange.next();
        // Zero means the range is exhausted, so 0 is never returned as an id.
        if (value == 0) {
            synchronized (rangeSync) {
                value = currentRange.next();
                //After we got the lock, check again that the range has not been set.
                if (value == 0) {
                    // Replacing the whole range object lets threads still holding the old one keep
                    // getting 0 rather than duplicate ids.
                    currentRange = getNextRange();
                    value = currentRange.next();
                }
            }
        }
        return value;
    }

    private IndexRange getNextRange() {
        // Starts from the spent range's max, assuming the row still holds it; e.g. max 100 with
        // step 100 tries to move current_id from 100 to 200, yielding ids 101 to 200.
        long maxReservedIdFromDb = currentRange.max;
        log.trace("Starting loop of updating with current max={} and {} retries", maxReservedIdFromDb, maxUpdateRetries);
        for (int i = 0; i < maxUpdateRetries; i++) {
            try {
                log.trace("#{} Creating select and update statements", i);
                long nextMaxCurrentIndex = maxReservedIdFromDb + step();
                log.trace("#{} executing update to next max={} from={}", i, nextMaxCurrentIndex, maxReservedIdFromDb);
                //Try update
                int rows = jdbcHelper().executeUpdate("UPDATE " + tableName() + " SET current_id = ? where index_type = ? AND current_id = ?",
                        nextMaxCurrentIndex, indexType(), maxReservedIdFromDb);
                // One updated row means current_id still equalled the value read, so no other
                // writer took this block.
                if (rows == 1) {
                    if (i > 10) {
                        log.info("#{} success updating index {} with range {}-{}", i+1, indexType(), maxReservedIdFromDb, nextMaxCurrentIndex);
                    }
                    log.debug("#{} success updating index {} with range {}-{}", i+1, indexType(), maxReservedIdFromDb, nextMaxCurrentIndex);
                    return new IndexRange(nextMaxCurrentIndex);
                } else {
                    if (i > 10) {
                        log.info("#{} failed updating index {} with range {}-{}", i+1, indexType(), maxReservedIdFromDb, nextMaxCurrentIndex);
                    }
                    // From the seventh failed attempt (i = 6) on, each retry waits 200 ms before
                    // rereading the row.
                    if (i > 5) {
                        Thread.sleep(200);
                    }
                    log.debug("#{} failed updating index {} with range {}-{}", i+1, indexType(), maxReservedIdFromDb, nextMaxCurrentIndex);
                    // last index could have been change by another instance, update the max id and try again
                    maxReservedIdFromDb = getMaxReservedIdFromDb();
                }
            } catch (SQLException e) {
                throw new StorageException("Failed to update the unique indices table", e);
            } catch (InterruptedException e) {
                throw new StorageException("Got interrupted while updating the unique indices table", e);
            }
        }

        // Reached only after maxUpdateRetries failed updates; a retry count of 0 throws at once.
        throw new StorageException("Failed to update the unique indices table. Too many retries.");
    }

    /**
     * Returns 0 when the table has no row for this index type.
     */
    private long getMaxReservedIdFromDb() throws SQLException {
        try (ResultSet rs = jdbcHelper().executeSelect("SELECT current_id FROM " + tableName() + " WHERE index_type = ?", indexType())) {
            if (rs.next()) {
                return rs.getLong(1);
            }
        }
        return 0L;
    }

    /**
     * Inner class so that it can use the generator's step() to size each range.
     */
    class IndexRange {

        final long min;
        final long max;
        final AtomicLong current;

        IndexRange() {
            this.max = 0L;
            this.min = 0L;
            this.current = new AtomicLong(0L);
        }

        IndexRange(long max) {
            this.max = max;
            // Example: max 200 and step 100 give min 101, so next() yields 101 through 200.
            this.min = max - step() + 1;
            this.current = new AtomicLong(min);
        }

        long next() {
            long value = current.getAndIncrement();
            // The counter keeps increasing past max, so every later call also returns 0.
            return value > max ? 0 : value;
        }
    }
}
