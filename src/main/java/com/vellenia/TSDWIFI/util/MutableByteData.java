/*
 * Growable byte buffer. The append methods write at the end and return the same object, so calls
 * can chain. remove and removeRange shift the tail left, and getByteData copies out the filled
 * part. All methods share elementData and size, and only the first size bytes are meaningful.
 * Capacity grows to one and a half times its old value whenever an append does not fit.
 */
package com.vellenia.TSDWIFI.util;

import java.util.Arrays;

/**
 * java.util.ArrayList的简化版ArrayList添加元素返回，类似于StringBulder，StringBulder.append(str)方法返回本身
 */
public final class MutableByteData{
    // 当添加第一个元素时增加分配大小较少的空数组
    private static final byte[] DEFAULTCAPACITY_EMPTY_ELEMENTDATA = {};
    //默认大小
    private static final int DEFAULT_CAPACITY = 10;
    //最大大小，有些VM(虚拟机)在数组头部保留了对大小的一些引用，尝试分配更大的数组可能会抛出OutOfMemoryError：请求的数组大小超过VM限制
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;
    /**
     * The backing array, possibly longer than size. It may be the shared empty constant, which is
     * never written because an append first replaces it with a real array.
     */
    private transient byte[] elementData;//存储元素的数组
    private int size;

    /**
     * Starts on the shared empty array, so the first append allocates DEFAULT_CAPACITY (10) bytes
     * rather than one.
     */
    public MutableByteData() {
        this.elementData = DEFAULTCAPACITY_EMPTY_ELEMENTDATA;
    }

    /**
     * A positive capacity allocates exactly that many bytes up front. Zero shares the empty
     * constant, so it also gets 10 bytes on the first append.
     */
    public MutableByteData(int initialCapacity){
        if(initialCapacity > 0){
            this.elementData = new byte[initialCapacity];
        }else if(initialCapacity == 0){
            this.elementData = DEFAULTCAPACITY_EMPTY_ELEMENTDATA;
        }else {
            throw new IllegalArgumentException("Illegal Capacity: "+initialCapacity);
        }
    }

    /**
     * 添加byte
     */
    public MutableByteData append(byte b) {
        ensureCapacityInternal(size + 1);
        elementData[size++]=b;
        return this;
    }
    /**
     * 添加byte byte[]
     */
    public MutableByteData append(byte[] bytes) {
        int numNew = bytes.length;
        // Grows once for the whole block, then copies it after the current end.
        ensureCapacityInternal(size + numNew);
        System.arraycopy(bytes, 0, elementData, size, numNew);
        size += numNew;
        return this;
    }
    /**
     * 根据index删除并返回元素
     */
    public byte remove(int index){
        if (index >= size)
            throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size);
        byte[] es = elementData;
        byte oldValue = es[index];
        // Bytes after index slide left by one place; removing index 2 from 5 bytes moves 2 bytes.
        int numMoved = size - index - 1;
        if (numMoved > 0)
            System.arraycopy(es, index+1, es, index,numMoved);
        size--;
        return oldValue;
    }
    /**
     * 根据范围删除元素
     */
    public void removeRange(int fromIndex, int toIndex) {
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // The tail starting at toIndex shifts onto fromIndex. With size 8, removing [2,5) moves 3
        // bytes and leaves size 5.
        final int numMoved = size - toIndex;
        System.arraycopy(elementData, toIndex, elementData, fromIndex,
                numMoved);
        size -= (toIndex - fromIndex);
    }
    /**
     * 转为byte
     */
    public byte[] getByteData(){
        // Returns a new array of exactly size bytes, so later appends or removals don't change
        // what the caller holds.
        final byte[] copyData = new byte[size];
        System.arraycopy(elementData, 0, copyData, 0, size);
        return copyData;
    }
    /**
     * 获取长度
     */
    public int getSize(){
        return size;
    }
    /**
     * 重新初始化
     */
    public void reset(int size){
        // Discards the contents and swaps in a new array of the given capacity; the old bytes are
        // not kept.
        this.size=0;
        if(size > 0){//数组长度>0，重新填充size个默认bute[]
            this.elementData = new byte[size];
        }else if(size == 0){//数组长度为0，重新填充默认空bute[]
            this.elementData = DEFAULTCAPACITY_EMPTY_ELEMENTDATA;
        }else {
            throw new IllegalArgumentException("Illegal Capacity: "+size);
        }
    }

    /**
     * 重新初始化
     */
    public void reset(){
        this.elementData = DEFAULTCAPACITY_EMPTY_ELEMENTDATA;
        size=0;
    }
    /**
     * 操作都一样的标准工作流程，如添加
     * 属于内部扩容，附带有没超出容量的情况
     * @param minCapacity 添加一个值后，minCapacity=size+1
     */
    private void ensureCapacityInternal(int minCapacity) {
        //默认空数组时至少分配DEFAULT_CAPACITY
        ensureExplicitCapacity(elementData == DEFAULTCAPACITY_EMPTY_ELEMENTDATA ? Math.max(DEFAULT_CAPACITY, minCapacity) : minCapacity);
    }
    /**
     * 操作都一样的标准工作流程，如添加
     *确认扩容
     * @param minCapacity 添加一个值后，minCapacity=size+1
     */
    private void ensureExplicitCapacity(int minCapacity) {
        // 添加一个值后，超出数组最大边界，需增加
        if (minCapacity - elementData.length > 0)
            grow(minCapacity);//确认增长
    }
    /**
     * 获取当前数组存储容量1.5倍大小
     * 直接确认扩容
     * @param minCapacity 添加一个值后，minCapacity=size+1
     */
    private void grow(int minCapacity) {
        // overflow-conscious code
        final int oldCapacity = elementData.length;//当前容量
        // From the default 10, the next overflow gives 15, then 22. If one and a half times is
        // still too small, the needed size is used instead: appending 20 bytes to a full 10-byte
        // array asks for 30 and gets 30.
        int newCapacity = oldCapacity + (oldCapacity >> 1);//当前容量1.5倍
        //如果增加1.5倍，还不够存储，将最小容量(size+1)设定为 容量
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        //如果超出数组最大边界，直接设置为最大数组
        if (newCapacity - MAX_ARRAY_SIZE > 0)
            newCapacity = hugeCapacity(minCapacity);
        //对旧数组赋值
        elementData = Arrays.copyOf(elementData, newCapacity);
    }
    /**
     * 获取最大容量
     */
    private static int hugeCapacity(int minCapacity) {
        // A negative minCapacity means size plus the added length wrapped past Integer.MAX_VALUE;
        // this is reported as OutOfMemoryError.
        if (minCapacity < 0) // overflow
            throw new OutOfMemoryError();
        // Requests above MAX_ARRAY_SIZE get Integer.MAX_VALUE. Requests that only the 1.5x step
        // pushed past the limit are capped at MAX_ARRAY_SIZE.
        return (minCapacity > MAX_ARRAY_SIZE) ?
                Integer.MAX_VALUE :
                MAX_ARRAY_SIZE;
    }

}
