/*
 * Keeps a pool of indexes into GameCore.itemTypes, split into a free queue and a pending queue
 * that share one lock. releaseFlagged seeds the free queue from the item types whose group is
 * flagged, and addPending and addAllPending park ids in the pending queue. recycleAll shuffles
 * pending ids back into the free queue. takeFree and takeFreeArray deal from the head of the free
 * queue, while take removes an id from whichever queue holds it.
 */
package unnamed;

public final class IndexAllocator {
    private final IntQueue pendingIds;
    private final IntQueue freeIds;
    private final Object lock;

    public IndexAllocator() {
        this.lock = new Object();
        this.pendingIds = new IntQueue();
        this.freeIds = new IntQueue();
    }

    /**
     * Index i is kept when flags is true at itemTypes[i].group, so flags must cover every group
     * value; both queues are then cleared, so any ids queued before are dropped.
     */
    public final void releaseFlagged(boolean[] flags) {
        IntList indexes = new IntList(GameCore.itemTypes.length);

        for(int i = 0; i < GameCore.itemTypes.length; ++i) {
            if (flags[GameCore.itemTypes[i].group]) {
                indexes.add(i);
            }
        }

        int[] ids = indexes.toArray();
        // The shuffle makes the free queue deal in random order.
        ArrayUtil.shuffleInts(ids);
        synchronized(this.lock) {
            this.pendingIds.clear();
            this.freeIds.clear();

            for(int i = 0; i < ids.length; ++i) {
                this.freeIds.add(ids[i]);
            }
        }

    }

    public final void recycleAll() throws GameException {
        synchronized(this.lock) {
            int[] pendingValues = this.pendingIds.toArray();
            int[] freeValues = this.freeIds.toArray();
            int[] merged;
            // A null toArray result counts as no entries; when both are null, GameException(1) is
            // thrown and neither queue is changed.
            if (pendingValues != null && freeValues != null) {
                merged = new int[pendingValues.length + freeValues.length];
                System.arraycopy(pendingValues, 0, merged, 0, pendingValues.length);
                System.arraycopy(freeValues, 0, merged, pendingValues.length, freeValues.length);
            } else if (freeValues != null) {
                merged = new int[freeValues.length];
                System.arraycopy(freeValues, 0, merged, 0, freeValues.length);
            } else {
                if (pendingValues == null) {
                    throw new GameException(1);
                }

                merged = new int[pendingValues.length];
                System.arraycopy(pendingValues, 0, merged, 0, pendingValues.length);
            }

            ArrayUtil.shuffleInts(merged);
            this.freeIds.clear();
            this.pendingIds.clear();

            for(int i = 0; i < merged.length; ++i) {
                this.freeIds.add(merged[i]);
            }

        }
    }

    public final void pushFree(int[] ids) {
        if (ids != null) {
            synchronized(this.lock) {
                // Walking backwards while pushing each id at the head puts the array at the front
                // in its original order: {4, 7} pushes 7, then 4, so 4 is dealt next. Negative ids
                // are skipped.
                for(int i = ids.length - 1; i >= 0; --i) {
                    if (ids[i] >= 0) {
                        // 插入到队首
                        IntQueue queue = this.freeIds;
                        IntNode node = new IntNode(ids[i]);
                        if (queue.head == null) {
                            queue.tail = node;
                            queue.head = node;
                        } else {
                            node.next = queue.head;
                            queue.head = node;
                        }
                        queue.size++;
                    }
                }
            }

        }
    }

    public final void addPending(int id) {
        synchronized(this.lock) {
            // Negative ids are ignored here and in addAllPending.
            if (id >= 0) {
                this.pendingIds.add(id);
            }

        }
    }

    public final void addAllPending(int[] ids) {
        if (ids != null) {
            synchronized(this.lock) {
                for(int i = 0; i < ids.length; ++i) {
                    if (ids[i] >= 0) {
                        this.pendingIds.add(ids[i]);
                    }
                }
            }

        }
    }

    /**
     * Takes id out of the pool, free or pending: another phone dealt it.
     */
    public final void take(int id) {
        synchronized(this.lock) {
            this.freeIds.remove(id);
            this.pendingIds.remove(id);
        }
    }

    public final int takeFree() {
        synchronized(this.lock) {
            return this.freeIds.poll();
        }
    }

    public final int[] takeFreeArray(int count) {
        int[] result = new int[count];
        synchronized(this.lock) {
            // All count polls run under one lock, so no other thread can take an id between them.
            for (int i = 0; i < count; ++i) {
                result[i] = this.freeIds.poll();
            }

            return result;
        }
    }

    /**
     * Throws GameException(1) when free and pending together hold fewer than threshold ids.
     * Otherwise it returns true when free alone is short: free 3, pending 5 and threshold 4 give 8
     * >= 4, then true, and a recycleAll would refill free to 8.
     */
    public final boolean needsRecycle(int threshold) throws GameException {
        synchronized(this.lock) {
            if (this.freeIds.size + this.pendingIds.size < threshold) {
                throw new GameException(1);
            } else {
                return this.freeIds.size < threshold;
            }
        }
    }
}
