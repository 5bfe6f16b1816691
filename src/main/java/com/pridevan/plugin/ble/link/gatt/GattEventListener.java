/*
 * Reacts to GATT events handled by the owning handler's event processor. When an operation is
 * issued, it leaves the pending set and a timeout is armed for its action. When its result
 * arrives, a failure drops it and advances the queue, while a successful disable, enable or read
 * is reported as a characteristic state change. All state lives in the handler's
 * mGattEventProcessor and its methods.
 */
package com.pridevan.plugin.ble.link.gatt;

import java.util.UUID;

/**
 * 描述: 外设GATT事件返回处理
 */

class GattEventListener implements GattMessageListener {

    //外设连接实体处理类
    final IBGattHandler handler;

    /**
     * 描    述：构造函数
     *
     * @param handler ：外设处理连接类；
     */
    GattEventListener(IBGattHandler handler) {
        this.handler = handler;
    }


    /**
     * 描    述：监听Gatt事件全局处理；
     * <p>【核心逻辑】
     * 1. 移除任务队列
     * 2. 增加等待响应任务
     *
     * @param event ：Gatt蓝牙事件；
     */
    @Override
    public void onEventDone(GattEvent event) {

        /*
         * 事件全局处理；
         * */
        if (event == null) {
            return;
        }
        //1. 将事件从待处理队列中删除
        this.handler.mGattEventProcessor.remove(event);
        //2. 新增事件时间等待队列，等待超时处理
        this.handler.postGattOperationTimeout(event.getAction(), event);
    }

    /**
     * 描    述：监听Gatt事件结果；进行下一步事件处理；
     * <p>【核心逻辑】
     * 1.事件结果失败，删除队列，处理下一个事件；
     * 2.匹配特殊事件状态，回调特征状态改变方法；
     *
     * @param event  ：Gatt蓝牙事件；
     * @param result ：Gatt蓝牙事件处理结果；
     */
    @Override
    public void onEventResult(GattEvent event, boolean result) {
        /*
        * 事件结果处理：
        * 1. 结果不成功，将事件从事件处理集删除；并进行下一个事件处理；
        * 2. 结果成功，执行下面处理；
        * */
        if (!result) {
            // A failed event is dropped and the next one started at once, so one failure does not
            // stall later GATT operations.
            this.handler.mGattEventProcessor.remove(event);
            this.handler.handleNextBluetoothGattEvent();
            return;
        }
        //事件为空；直接退出；
        if (event == null) {
            return;
        }
        //获取服务UUID和特征UUID；
        UUID serviceUuid = event.getServiceUuid();
        UUID uuid = event.getCharacteristicUuid();
        // Only disable, enable and read completions are removed and reported here; a successful
        // event with any other action is left in the processor.
        if (CharacteristicState.DisableDone == event.getAction()) {
            this.handler.mGattEventProcessor.remove(event);
            this.handler.callbackCharacteristicStatusChange(CharacteristicState.DisableDone, uuid, serviceUuid);
        } else if (CharacteristicState.EnableDone == event.getAction()) {
            this.handler.mGattEventProcessor.remove(event);
            this.handler.callbackCharacteristicStatusChange(CharacteristicState.EnableDone, uuid, serviceUuid);
        } else if (CharacteristicState.ReadDone == event.getAction()) {
            this.handler.mGattEventProcessor.remove(event);
            this.handler.callbackCharacteristicStatusChange(CharacteristicState.ReadDone, uuid, serviceUuid);
        }
    }
}
