/*
 * Owns one connected BluetoothSocket and its two streams. The constructor opens both streams or
 * closes everything and throws. getDataStream turns blocking reads into a shared Flowable of byte
 * blocks, and close shuts the streams and the socket. The public connected flag is true only from
 * a successful constructor until the first close or read failure; DeviceConnectTask reads it to
 * decide whether to reconnect.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothSocket;

import com.dortano.multicriteriasdk.bluebooth.exceptions.ConnectionClosedException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import lombok.SneakyThrows;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

/**
 * 经典蓝牙Socket连接类
 * 封装经典蓝牙Socket连接的输入输出流和数据流处理
 * 提供统一的数据收发接口和连接状态管理
 * 主要功能：
 * - 管理经典蓝牙Socket的输入输出流
 * - 提供响应式数据流处理能力
 * - 管理连接的安全关闭和资源释放
 * - 处理连接异常和状态监控
 */
public final class SocketConnection {
    /**
     * 蓝牙Socket对象，代表经典蓝牙RFCOMM连接
     */
    public final BluetoothSocket socket;
    /**
     * Socket的输入流，用于接收来自设备的数据
     */
    public final InputStream inputStream;
    /**
     * Socket的输出流，用于向设备发送数据
     */
    public final OutputStream outputStream;
    /**
     * 连接状态标识，标记当前连接是否处于活跃状态
     */
    public boolean connected = false;
    /**
     * 响应式数据流，提供异步数据接收能力
     * 使用RxJava的Flowable实现背压处理和异步数据流
     */
    public Flowable<byte[]> dataStream;

    /**
     * 构造函数
     * 从蓝牙Socket初始化连接对象，获取输入输出流
     *
     * @param bluetoothSocket 蓝牙Socket对象
     * @throws InvalidParameterException 当Socket为null时抛出
     */
    @SneakyThrows
    public SocketConnection(final BluetoothSocket bluetoothSocket ) {
        // A null socket fails before any field is set or anything is opened.
        if (bluetoothSocket == null) {
            throw new InvalidParameterException("Bluetooth socket can't be null");
        }
        // 保存Socket对象引用
        socket = bluetoothSocket;
        // The inner catch turns the IOException into a plain Exception; @SneakyThrows lets that
        // checked exception leave the constructor without a throws clause.
        try {
            try {
                // 获取Socket的输入输出流
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                // 获取成功，更新连接状态
                connected = true;
            } catch (final IOException e) {
                throw new Exception("Can't get stream from bluetooth socket");
            }
        } finally {
            // A failure leaves connected false, so the socket is closed before the exception
            // propagates; success skips this.
            if (!connected) {
                close();
            }
        }
    }

    /**
     * 获取连接的数据流
     * 提供响应式数据流，用于异步接收数据
     * 使用BackpressureStrategy.BUFFER处理背压问题
     *
     * @return 蓝牙数据流
     */
    public Flowable<byte[]> getDataStream() {
        // 如果数据流尚未创建，则创建新的数据流
        if (dataStream == null) {
            // 创建响应式数据流，使用缓冲策略处理背压
            dataStream = Flowable.create(new FlowableOnSubscribe<byte[]>() {
                // This runs once per upstream subscription: share() starts it for the first
                // subscriber, later subscribers receive the same blocks, and it stops reading once
                // every subscriber has cancelled.
                @Override
                public void subscribe(FlowableEmitter<byte[]> emitter) {
                    // 持续读取数据直到订阅被取消
                    while (!emitter.isCancelled()) {
                        try {
                            // 创建1KB的缓冲区用于数据读取
                            final byte[] buffer =  new byte[1024];
                            // 从输入流读取数据
                            final int bytesRead = inputStream.read(buffer);
                            // 如果读取到数据，则发送到数据流
                            if (bytesRead > 0) {
                                // 创建实际大小的数组，避免发送空字节
                                final byte[] data = new byte[bytesRead];
                                // If read returns 7, only those 7 bytes are copied into a 7-byte
                                // array, so each emission holds exactly one read. A device message
                                // longer than 1024 bytes arrives split over several emissions.
                                System.arraycopy(buffer, 0, data, 0, bytesRead);
                                // BUFFER queues blocks without limit when subscribers fall behind,
                                // instead of dropping them.
                                emitter.onNext(data);
                            }
                        } catch (final IOException e) {
                            // 读取失败，更新连接状态并发送错误
                            connected = false;
                            // onError disposes the emitter, so isCancelled turns true and the
                            // while loop ends after this pass.
                            emitter.onError(new ConnectionClosedException("Can't read stream", e));
                        } finally {
                            // 如果连接已断开，则关闭连接
                            if (!connected) {
                                // close runs here only after a read failure or an outside close
                                // has already cleared connected.
                                close();
                            }
                        }
                    }
                }
            }, BackpressureStrategy.BUFFER).share(); // 使用share确保多个订阅者共享同一数据流
        }

        // Every call returns the same Flowable, so all callers share one read loop.
        return dataStream;
    }

    /**
     * 安全关闭所有连接资源
     * 按顺序关闭输入流、输出流和Socket，确保资源正确释放
     */
    public void close() {
        // 标记连接为断开状态
        connected = false;
        // connected is cleared before anything is closed, so DeviceConnectTask sees the link as
        // gone at once; the constructor, the read loop and the task can each call close, and a
        // repeat call runs these steps again.
        IoUtils.closeQuietly(inputStream);
        IoUtils.closeQuietly(outputStream);
        IoUtils.closeQuietly(socket);
    }
}
