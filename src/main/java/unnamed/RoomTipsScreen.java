package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fixed tips screen. Text is wrapped to display width minus 4. OK opens MenuScreen(0x03) and
 * other commands are ignored.
 */
public final class RoomTipsScreen extends TextScreen {
    public RoomTipsScreen() {
        
        super(new TextBlock(
                    "1、运行本游戏前建议先开启蓝牙设备。\n"

                    + "\n"
                    + "2、房主先创建房间，第二人搜索完成并加入房间【后】，"
                    + "第三人才能开始搜索房间并加入，四个或者更多人依次搜索加入房间。\n"
                    + "\n"
                    + "3、如果房主已经建立的房间，但搜索很久（例如60秒）都还没有找到，"
                    + "建议退出游戏后再重新进入游戏。"
                , GameCore.font, 0xFFFFFFFF, DisplayConfig.width-4));
    }

    public final void onCommand(SoftKeyCommand c, Screen s) {
        if (c == okCommand) {
            new MenuScreen(0x03).show();
        }
    }


    

    /**
     * Fixed title height of 10.
     */
    protected final int getTitleHeight() {
        return 10;
    }

    protected final void paintContent(Graphics g) {
    
    }


}
