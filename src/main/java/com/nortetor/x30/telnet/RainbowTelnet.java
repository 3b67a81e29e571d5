/*
 * Logs in to a device over telnet and then sends it a queue of AT commands, as a chain of RxJava
 * steps: connect and wait for the user prompt, send the user name and wait for the password
 * prompt, then send the password and look for the shell prompt or a login failure. Each step does
 * its blocking I/O on the io scheduler, pauses for a fixed time, reads one reply and passes it to
 * the UI scheduler. There, a non-empty match starts the next step, while an error or an empty
 * match reports onConnectRainbowFailed and ends the chain. After login, commands from the
 * R1Command queue run one at a time, each started from the previous one's onCompleted, and all
 * steps share one TelnetUtil connection.
 */
package com.nortetor.x30.telnet;

import com.nortetor.x30.pojo.R1.BandWidth;
import com.nortetor.x30.pojo.R1.Command;
import com.nortetor.x30.pojo.R1.Frequency;
import com.nortetor.x30.pojo.R1.GenericPair;
import com.nortetor.x30.pojo.R1.R1Command;
import com.nortetor.x30.pojo.R1.TxPower;
import com.nortetor.x30.pojo.R1.WirelessStatus;
import com.nortetor.x30.setting.RainbowSetting;
import com.nortetor.x30.setting.X30Setting;
import com.nortetor.x30.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/***
 * 彩虹通过简易Telnet连接上流程:提供远程Telnet的命令行
 */

public class RainbowTelnet {

    public static final String Tag = "RainbowTelnet";
    /**
     * The single connection used by every step. The steps never overlap because each one is
     * subscribed only from the previous step's callback.
     */
    private TelnetUtil telnetUtil = new TelnetUtil();
    private String ip;

    public RainbowTelnet(String ip) {
        this.ip = ip;
    }

    /**
     * Always returns true once the first step is scheduled; the real outcome arrives later through
     * cb. With a null r1Command the login still runs, and only the command phase is skipped (see
     * the check after login succeeds).
     */
    public boolean connectThenRequest(R1Command r1Command, final RainbowSetting.RainbowSettingCallback cb) {
        // This check only logs. The login goes ahead whether or not there are commands.
        if (r1Command == null || r1Command.isCommandQueueEmpty()) {
            Log.d(Tag, "No command to request");
        }
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    Log.d(Tag, "Start connecting rainbow " + ip);
                    // connect returns without connecting for a null or empty ip. The read below
                    // then gets null, so onNext receives null and the caller hears
                    // onConnectRainbowFailed.
                    telnetUtil.connect(ip);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                //延时1000ms
                sleep(1000);

                // One read after the pause. The result is the prompt string itself if the trimmed
                // chunk starts or ends with it, otherwise null. onNext therefore sees either the
                // marker or null, never the raw reply text.
                String[] specials = {TelnetConstant.INPUT_USER_TIP};
                String result = telnetUtil.findSpecialResult(specials);

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribe(new Subscriber<String>() {
                    // Left empty because the next step is started from onNext, and only after a
                    // successful match.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Tag, "Connect with rainbow failure");
                        cb.onConnectRainbowFailed();
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d(Tag, "Connect's response is:" + s);
                        if (s == null || s.isEmpty()) {
                            cb.onConnectRainbowFailed();
                            return;
                        }
                        // Runs on the UI scheduler. It subscribes a new chain that moves back to
                        // the io scheduler for the next write.
                        sendUserRequestForLogin(r1Command, cb);
                    }
                });
        return true;
    }

    public void disconnect() {
        if (telnetUtil != null) {
            telnetUtil.disconnect();
        }
    }

    /**
     * 发送登录时的用户信息
     */
    private void sendUserRequestForLogin(final R1Command r1Command, final RainbowSetting.RainbowSettingCallback cb) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    Log.d(Tag, "Send user name to rainbow");
                    // The newline ends the input line so the device acts on the user name.
                    telnetUtil.sendRequest(TelnetConstant.DEFAULT_USER + "\n");
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                //延时2000ms
                sleep(2000);

                String[] specials = {TelnetConstant.INPUT_PASSWORD_TIP};
                String result = telnetUtil.findSpecialResult(specials);

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Tag, "Send user name to rainbow failure");
                        cb.onConnectRainbowFailed();
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d(Tag, "User name to rainbow's response is:" + s);
                        if (s == null || s.isEmpty()) {
                            cb.onConnectRainbowFailed();
                            return;
                        }

                        sendPasswordRequestForLogin(r1Command, cb);
                    }
                });
    }

    /**
     * 发送登录时的密码信息
     */
    private void sendPasswordRequestForLogin(final R1Command r1Command, final RainbowSetting.RainbowSettingCallback cb) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    Log.d(Tag, "Send password to rainbow");
                    telnetUtil.sendRequest(TelnetConstant.DEFAULT_PWD + "\n");
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                //延时2000ms
                sleep(2000);

                // Markers are tried in array order, so a chunk that starts with the failure text
                // counts as a failure even if it also ends with the shell prompt.
                String[] specials = {TelnetConstant.LOGIN_FAILURE, TelnetConstant.INPUT_SYMBOL};
                String result = telnetUtil.findSpecialResult(specials);

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(Tag, "Send password to rainbow failure");
                        cb.onConnectRainbowFailed();
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d(Tag, "Password to rainbow's response is:" + s);

                        if (s == null || s.isEmpty()) {
                            cb.onConnectRainbowFailed();
                            return;
                        }

                        // At this point s can only be one of the two markers, so anything other
                        // than the failure text means the shell prompt was seen.
                        if (s.compareTo(TelnetConstant.LOGIN_FAILURE) == 0) {
                            cb.onConnectRainbowFailed();
                            return;
                        }

                        // Success is reported before any command is sent, so the caller learns of
                        // the login even when no commands follow.
                        cb.onConnectRainbowSuccess();

                        if (r1Command != null) {
                            sendATRequest(r1Command, cb);
                        }
                    }
                });
    }

    /**
     * 发送AT
     *
     * @param cb
     */
    public void sendATRequest(final R1Command r1Command, final RainbowSetting.RainbowSettingCallback cb) {
        //挑选第一个命令
        final Command currentCommand = r1Command.getCurrentCommand();
        // A null current command ends the chain silently: neither onCompleteAllTasks nor a failure
        // callback is called.
        if (currentCommand == null) {
            return;
        }

        // The command text and kind are read once, here on the calling thread, and captured for
        // the io work and for parseResponse.
        final String commandType = currentCommand.getCommand();

        final boolean isGet = currentCommand.isGet();

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String request;
                // A get sends the bare command text. A set appends the parameter straight after
                // the command text, whose set form ends in '='.
                if (isGet) {
                    request = commandType;
                } else {
                    request = commandType + currentCommand.getParameter();
                }
                request += "\n";

                //发送命令
                try {
                    // If the connection was never opened, sendRequest writes nothing and returns
                    // normally. The step then goes on to read.
                    telnetUtil.sendRequest(request);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                //延时
                sleep(1500);

                //若是获取当前参数则需要获取回复值
                if (isGet) {
                    // Only get commands parse the reply. A set command completes after the pause
                    // without checking what the device answered.
                    String result = telnetUtil.fetchResponse();
                    // Only gets emit a value. observeOn keeps the order, so parseResponse runs on
                    // the UI scheduler before onCompleted removes the command.
                    subscriber.onNext(result);
                } else {
                    // The set reply is still read, so it doesn't run into the next reply.
                    telnetUtil.fetchResponse();
                }
                // Sets also complete here, so the queue advances for both kinds of command.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribe(new Subscriber<String>() {
                    // removeFinishedCommand must come before the recursive call so that
                    // getCurrentCommand returns the next entry. The recursion does not build up
                    // the stack, because each call only schedules asynchronous work.
                    @Override
                    public void onCompleted() {
                        //移除该命令回到该回调
                        r1Command.removeFinishedCommand();
                        //判断该队列是否空了
                        if (r1Command.isCommandQueueEmpty()) {
                            //这个行为交给上层去处理了
                            cb.onCompleteAllTasks();
                        } else {
                            //继续执行下一条命令
                            sendATRequest(r1Command, cb);
                        }
                    }

                    // A failed write stops the queue. The current command is not removed and
                    // onCompleteAllTasks is not called.
                    @Override
                    public void onError(Throwable e) {
                        cb.onRequestFailed();
                    }

                    @Override
                    public void onNext(String s) {
                        // Parses against the command captured for this step, not whatever the
                        // queue holds by now.
                        parseResponse(currentCommand, s, cb);
                    }
                });
    }

    /**
     * 根据回复结果和命令类型解析对应的结果
     *
     * @param command  我们所发送的命令类型
     * @param response 回复结果
     * @param cb       回调
     */
    private void parseResponse(Command command, String response, RainbowSetting.RainbowSettingCallback cb) {
        // fetchResponse turns an empty or failed read into null, so both cases end up here as
        // onRequestFailed.
        if (command == null || response == null || response.isEmpty()) {
            cb.onRequestFailed();
            return;
        }
        int commandId = R1Command.GetCommandID(command.getCommand());
        // Example: "AT+MWBAND\r\n<value>\r\nOK\r\nUserDevice>" becomes
        // "AT+MWBAND\r\n<value>\r\nOK" here. The OK branch below then removes the echoed command
        // and the OK line, leaving "<value>".
        if (response.endsWith(TelnetConstant.INPUT_SYMBOL)) {
            //去除后续的输入符号
            response = response.replace("\r\n" + TelnetConstant.INPUT_SYMBOL, "");
        }
        // An error reply is reported as a failure with value -1. A reply that neither starts with
        // the error marker nor ends with OK gets no callback here at all, and the queue still
        // moves on through onCompleted.
        if (response.startsWith(TelnetConstant.TELNET_ERROR)) {
            //去除异常提示词
            response = response.replace("ERROR: ", "");
            cb.onReceiveResponse(false, commandId, -1);
            return;
        }
        //只有回复OK时才进行value的解析
        if (response.endsWith(TelnetConstant.TELNET_OK)) {
            //去除OK文字
            response = response.replace(command.getCommand() + "\r\n", "").replace("\r\nOK", "").trim();
            // Only the get ids have cases. Every other id, including the set ids, lands in default
            // and is reported as a failure with value 0.
            switch (commandId) {
                case TelnetConstant.ID_GET_TXPOWER:
                    // A negative parse result means failure. Zero and positive values are passed
                    // on as successes.
                    int txpower = TxPower.ParseValue(response);
                    if (txpower < 0) {
                        cb.onReceiveResponse(false, commandId, -1);
                    } else {
                        cb.onReceiveResponse(true, commandId, txpower);
                    }
                    break;
                case TelnetConstant.ID_GET_BANDWIDTH:
                    // Only the first element of the parsed pair reaches the callback.
                    GenericPair<Integer, Integer> bandwidth = BandWidth.ParseValue(response);
                    if (bandwidth == null) {
                        cb.onReceiveResponse(false, commandId, -1);
                    } else {
                        cb.onReceiveResponse(true, commandId, bandwidth.getFirst());
                    }
                    break;
                case TelnetConstant.ID_GET_FREQUENCY:
                    GenericPair<Integer, Integer> frequency = Frequency.ParseValue(response);
                    if (frequency == null) {
                        cb.onReceiveResponse(false, commandId, -1);
                    } else {
                        cb.onReceiveResponse(true, commandId, frequency.getFirst());
                    }
                    break;
                case TelnetConstant.ID_GET_WIRELESS_STATUS:
                    WirelessStatus wirelessStatus = WirelessStatus.Parse(response);
                    // A reply that does not parse and a status showing no connection both end in
                    // onWirelessNotConnect, and no onReceiveResponse is sent.
                    if (wirelessStatus == null || !wirelessStatus.getConnectStatus()) {
                        cb.onWirelessNotConnect();
                    } else {
                        cb.onGetWirelessStatus(wirelessStatus);
                    }
                    break;
                default:
                    cb.onReceiveResponse(false, commandId, 0);
                    break;
            }
        }
    }

    /**
     * An interrupt ends the pause early. The exception is printed and the caller goes on to read
     * as though the full time had passed.
     */
    private void sleep(int mills) {
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
