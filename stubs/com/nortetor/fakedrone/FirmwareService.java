/*
 * Part of the fake drone stand-in (see FakeDrone): the onboard computer's firmware service. It
 * lists the onboard modules and their versions, fetches a package from a URL (progress on the
 * download topic) and flashes a module from a fetched package (progress on the loader's upgrade
 * topic). What is sent from other threads goes out on the next tick.
 */
package com.nortetor.fakedrone;

import com.nortetor.protocol.apollo.engine.V1.ProtoManage;
import com.nortetor.protocol.apollo.engine.V1.ProtoModule;
import com.nortetor.protocol.apollo.loader.V1.ProtoLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class FirmwareService {
    private final DroneState state;
    private final ApolloPeer peer;
    private final Queue<Runnable> outbox = new ConcurrentLinkedQueue<>();

    FirmwareService(DroneState state, ApolloPeer peer, Map<String, ApolloPeer.App> apps) {
        this.state = state;
        this.peer = peer;
        apps.put("modulestate", request -> {
            ProtoModule.ModuleStates.Builder modules = ProtoModule.ModuleStates.newBuilder();
            synchronized (state) {
                modules.setVersion(state.systemVersion);
                for (Map.Entry<Integer, String> m : state.moduleVersions.entrySet()) {
                    modules.addStates(ProtoModule.ModuleState.newBuilder().setId(m.getKey()).setName("module" + m.getKey())
                            .setFirmwareVersion(m.getValue()).setHardwareVersion("1.00")
                            .setBomId(m.getKey() == 13 ? state.batterySn : ""));
                }
            }
            return modules.build().toByteArray();
        });
        apps.put("download", request -> {
            ProtoManage.DownloadRequest download = ProtoManage.DownloadRequest.parseFrom(request.getArgs());
            String url = download.getUrl();
            String path = download.getFilePath().isEmpty()
                    ? "/home/flier/download/" + url.substring(url.lastIndexOf('/') + 1) : download.getFilePath();
            Thread fetch = new Thread(() -> fetch(url, path), "FakeDrone-download");
            fetch.setDaemon(true);
            fetch.start();
            return ProtoManage.DownloadResponse.newBuilder().setUrl(url).setSavePath(path).build().toByteArray();
        });
        apps.put("module_upgrade", request -> {
            ProtoManage.UpGradeRequest upgrade = ProtoManage.UpGradeRequest.parseFrom(request.getArgs());
            ProtoManage.UpGradeResponse.Builder response = ProtoManage.UpGradeResponse.newBuilder();
            synchronized (state) {
                byte[] image = state.downloads.get(upgrade.getPackageName());
                if (image == null) {
                    response.setResult(ProtoManage.UpGradeResponse.Result.FAILED);
                }
                for (int id : upgrade.getModuleIdList()) {
                    if (!state.moduleVersions.containsKey(id)) {
                        response.setResult(ProtoManage.UpGradeResponse.Result.MODULE_NOT_ONLINE).addNotOnlineModule(id);
                    } else if (image != null) {
                        outbox.add(() -> upgradeState(id, 3, 50));
                        outbox.add(() -> {
                            synchronized (state) {
                                state.flashed.put(id, image);
                                state.moduleVersions.put(id, versionOf(upgrade.getPackageName()));
                            }
                            upgradeState(id, 0, 100);
                        });
                    }
                }
            }
            return response.build().toByteArray();
        });
        // the aircraft's own package (the flight controller, module 0): the system version becomes its version
        apps.put("upgrade", request -> {
            ProtoManage.UpGradeRequest upgrade = ProtoManage.UpGradeRequest.parseFrom(request.getArgs());
            ProtoManage.UpGradeResponse.Builder response = ProtoManage.UpGradeResponse.newBuilder();
            synchronized (state) {
                byte[] image = state.downloads.get(upgrade.getPackageName());
                if (image == null) {
                    return response.setResult(ProtoManage.UpGradeResponse.Result.FAILED).build().toByteArray();
                }
                outbox.add(() -> upgradeState(0, 3, 50));
                outbox.add(() -> {
                    synchronized (state) {
                        state.flashed.put(0, image);
                        state.systemVersion = state.systemVersion.substring(0, state.systemVersion.lastIndexOf('_') + 1)
                                + versionOf(upgrade.getPackageName());
                    }
                    upgradeState(0, 0, 100);
                });
            }
            return response.build().toByteArray();
        });
    }

    /** A package's version, from its name as the cloud stand-in gives it: {@code <type>-<version>.bin}. */
    static String versionOf(String packageName) {
        return packageName.substring(packageName.lastIndexOf('-') + 1).replaceFirst("\\.bin$", "");
    }

    void tick() {
        Runnable out = outbox.poll();
        if (out != null) {
            out.run();
        }
    }

    private void fetch(String url, String path) {
        ProtoManage.DownloadProgress.Builder progress = ProtoManage.DownloadProgress.newBuilder().setUrl(url).setFirmwarePath(path);
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                image.write(buffer, 0, n);
            }
            synchronized (state) {
                state.downloads.put(path, image.toByteArray());
            }
            progress.setStatus(ProtoManage.DownloadProgress.Status.SUCCESSED).setProgress(100);
        } catch (IOException e) {
            progress.setStatus(ProtoManage.DownloadProgress.Status.FAILED).setErr(String.valueOf(e.getMessage()));
        }
        byte[] body = progress.build().toByteArray();
        outbox.add(() -> peer.publish("/download/progress", body));
    }

    private void upgradeState(int module, int result, int percent) {
        peer.publish("/loader/upgrade_state", ProtoLoader.UpgradeState.newBuilder().setModulesValue(module)
                .setResultValue(result).setPercent(percent).setTotalPercent(percent).build().toByteArray());
    }
}
