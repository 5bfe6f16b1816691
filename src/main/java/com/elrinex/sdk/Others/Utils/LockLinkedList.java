/*
 * A bounded, lock-guarded queue for handing items between threads. Producers call addObject, which
 * wakes any waiting consumer. Consumers take from the front or the back, and may wait up to a
 * configured time on the shared lock when the list is empty. Every read and write of the list,
 * except iterator(), happens inside synchronized(mLock).
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.Others.Utils.Logger.Logger;

import java.util.Iterator;
import java.util.LinkedList;

public class LockLinkedList<T> {


    /**
     * 最大等待时间 一般用于等待第一包数据
     * @param bufferSize
     * @param waitTime
     */
    public LockLinkedList(int bufferSize,long waitTime){
        // Field initialisers run before this body, so mBufferSize is still 10000 at this point and
        // the capacity never drops below it. For example, 500 gives 10000 while 20000 gives 20000.
        mBufferSize = Math.max(bufferSize,mBufferSize);
        mWaitTime = waitTime;
    }

    public LockLinkedList(int bufferSize){
        // Integer.MAX_VALUE milliseconds is about 24.8 days, in effect waiting until an item
        // arrives.
        this(bufferSize,Integer.MAX_VALUE);
    }


    private LinkedList<T> mQuene = new LinkedList<>();
    private int mBufferSize = 10*1000;
    private Object mLock = new Object();
    private long mWaitTime;

    public void addObject(T t){
        synchronized (mLock){
            if (mQuene != null){
                // At capacity, the whole backlog is dropped rather than only the oldest item, so
                // the queue restarts holding just t.
                if (mQuene.size() >=mBufferSize){
                    mQuene.clear();
                }
            }else {
                mQuene = new LinkedList<>();
            }
            mQuene.addLast(t);
            mLock.notifyAll();
        }
    }

    /**
     * Removes the newest item. It waits once when empty, and a wait time of 0 waits until
     * notified. If the list is still empty after that single wait, removeLast throws
     * NoSuchElementException.
     */
    public T getLastObject() throws Exception{
        synchronized (mLock){
            if (mQuene != null ) {
                if (mQuene.size() <=0){
                    try {
                        mLock.wait(mWaitTime);
                    } catch (InterruptedException e) {
                        Logger.e(e,null);
                    }
                }
                mLock.notifyAll();
                if (mQuene != null ){
                    return mQuene.removeLast();
                }
            }
            return null;
        }
    }


    /**
     * Returns false on an empty list without waiting; otherwise returns whether t was found and
     * removed.
     */
    public boolean removeObject(T t) throws Exception{
        synchronized (mLock){
            if (mQuene != null ) {
                if (mQuene.size() <=0){
                    return false;
                }
                mLock.notifyAll();
                if (mQuene != null ){
                    return mQuene.remove(t);
                }
            }
            return true;
        }
    }

    /**
     * Peeks at the oldest item with the same single wait as getLastObject; getFirst throws if the
     * list is still empty.
     */
    public T getObjectNoRemove() throws Exception{
        synchronized (mLock){
            if (mQuene != null ) {
                if (mQuene.size() <=0){
                    try {
                        mLock.wait(mWaitTime);
                    } catch (InterruptedException e) {
                        Logger.e(e,null);
                    }
                }
                mLock.notifyAll();
                if (mQuene != null ){
                    return mQuene.getFirst();
                }
            }
            return null;
        }
    }

    /**
     * Removes the oldest item. Unlike the other getters, a wait time of 0 or less skips waiting
     * entirely, and an empty list yields null instead of an exception.
     */
    public T getObject() throws Exception{
        synchronized (mLock){
            if (mQuene != null ) {
                if (mQuene.size() <=0 && mWaitTime >0){
                    try {
                        mLock.wait(mWaitTime);
                    } catch (InterruptedException e) {
                        Logger.e(e,null);
                    }
                }
                mLock.notifyAll();
                if (mQuene != null && mQuene.size()>0){
                    return mQuene.removeFirst();
                }
            }
            return null;
        }
    }




    public void clear(){
        synchronized (mLock){
            if (mQuene != null){
                mQuene.clear();
                mLock.notifyAll();
            }
        }
    }

    public boolean contains(T t){
        synchronized (mLock){
            return mQuene!= null && mQuene.contains(t);
        }
    }


    public int size(){
        synchronized (mLock){
            return mQuene.size();
        }
    }

    public Iterator<T> iterator(){
        return mQuene.iterator();
    }
}
