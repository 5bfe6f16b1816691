/*
 * Holds bytes in first-in, first-out order in a ConcurrentLinkedQueue, with count tracked
 * separately. append() queues each byte and raises count by the array length. poll(length) removes
 * up to length bytes into a new zero-filled array and lowers count by length.
 */
package com.valberia.bp.code.tools;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 字节队列管理
 */

public class ByteQueue {
    private Queue<Byte> queue = new ConcurrentLinkedQueue<Byte>();
    private int count = 0;   //该队列字节数量还剩数量

    public byte peek() {
        return queue.peek();
    }

    public void append(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            queue.offer(Byte.valueOf(bytes[i]));
        }
        count += bytes.length;
    }

    /**
     * For example, poll(5) with three bytes queued returns those three bytes followed by two
     * zeros, and count is lowered by 5.
     */
    public byte[] poll(int length) {
        byte[] result = new byte[length];

        for (int i = 0; i < length; i++) {
            if (!queue.isEmpty()) {
                result[i] = queue.poll().byteValue();
            } else {
                break;
            }
        }
        count -= length;
        return result;
    }

    public int getCount() {
        return count;
    }

    public Queue<Byte> getQueue() {
        return queue;
    }

    /**
     * Empties the queue and resets count, so both agree again.
     */
    public void clear() {
        queue.clear();
        count = 0;
    }
}
