/*
 * Drives an ApkDownloadTask through four message codes on the thread that created it. Message 1
 * redraws download progress. Message 2 checks every 2 seconds until the offer app is installed,
 * then opens it, queues a toast (4) with the required run time and schedules the first reward
 * check (3) thirty seconds later. Message 3 checks every 10 seconds whether the app is running and
 * submits the score once. The task's checkCount and rewardSent fields keep the loop state between
 * messages.
 */
package cn.talrozo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler
{
    final ApkDownloadTask task;

    DownloadHandler(ApkDownloadTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                task.pollProgress();
                break;
            case 2:
                // Wait for the installation, then launch the app and start checking for the reward.
                if (AppUtil.isInstalled(task.context, task.offerInfo.getOfferName()))
                {
                    AppUtil.openApp(task.context, task.offerInfo.getOfferName());
                    // A runMinutes of 0 shows the default two-minute text; any other value is
                    // named in the message.
                    String message = task.offerInfo.getRunMinutes() == 0 ? "注册并运行2分钟，方可获得奖励" : "运行体验" + task.offerInfo.getRunMinutes() + "分钟，方可获得奖励";
                    Message m = new Message();
                    m.what = 4;
                    m.obj = message;
                    task.handler.sendMessageDelayed(m, 1500L);
                    task.handler.sendEmptyMessageDelayed(3, 30000L);
                    // Drops any other queued install check so the launch happens once.
                    task.handler.removeMessages(2);
                }
                else
                {
                    // Install checks have no upper bound and repeat every 2 seconds until the app
                    // appears.
                    task.handler.sendEmptyMessageDelayed(2, 2000L);
                }
                break;
            case 3:
                // Counting starts at 1, and rescheduling stops once 50 checks have found the app
                // not running: 49 waits of 10 seconds, about 8 minutes after the first check.
                task.checkCount = task.checkCount + 1;
                if (AppUtil.isRunning(task.context, task.offerInfo.getOfferName()))
                {
                    // Guards against a second submission if another message 3 was already queued.
                    if (!task.rewardSent)
                    {
                        LogUtil.debug("**************", task.offerInfo.getOfferId() + "," + task.offerInfo.getRunMinutes() + "," + task.offerInfo.getUnit() + "," + task.offerInfo.getFileName());
                        TalrozoSdk.submitScore(task.context, task.offerInfo.getOfferId(), task.offerInfo.getFileName(), task.offerInfo.getUnit());
                        task.handler.removeMessages(3);
                        task.rewardSent = true;
                    }
                }
                else if (task.checkCount < 50)
                {
                    task.handler.sendEmptyMessageDelayed(3, 10000L);
                }
                break;
            case 4:
                Toast.makeText(task.context, msg.obj + "", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
