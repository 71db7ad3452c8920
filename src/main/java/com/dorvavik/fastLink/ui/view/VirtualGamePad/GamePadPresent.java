/*
 * Turns touches on one on-screen control into gamepad events sent through SwManager's event
 * manager, picking the event by the name the control was built with. Thumb positions arrive in
 * view pixels and view2Rocker rescales them into a signed short range around the view centre.
 * Input exactly at the centre is sent as 0,0. Button and trigger presses map to one call each, and
 * setDpadState sends all four directions at once. The view's size is read again on every call, so
 * results follow layout changes; in setThumbValue and setButtonState a name matching no case sends
 * nothing but is still logged.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.util.Log;
import android.view.View;

import com.dorvavik.sdk.SwManager;

public class GamePadPresent {

    private View mView;
    /**
     * Both are recomputed at the start of each view2Rocker call from the view's current size, and
     * only that method reads them.
     */
    private double mCenterRedius = 0;
    private double mRate = 0;
    private String mViewName;
    /**
     * A mutable pair, so view2Rocker can rewrite the position in place instead of returning two
     * values.
     */
    private class Coordinate {
        public short x = 0;
        public short y = 0;
    }


    public GamePadPresent(View view, String name) {
        mView = view;
        mViewName = name;
    }

    public void setThumbValue(short x, short y) {
        Coordinate coordinate = new Coordinate();
        coordinate.x = x;
        coordinate.y = y;
        // A point exactly on the integer centre, which RockerView sends on release, goes out as
        // 0,0 without scaling; in a 200x200 view, (100,100) gives 0,0.
        if(x == mView.getWidth()/2 && y == mView.getHeight()/2) {
            coordinate.x = 0;
            coordinate.y = 0;
        } else {
            view2Rocker(coordinate);
        }
        switch (mViewName) {
            case "leftThumb":
                SwManager.getInstance().getEventManager().sendLeftThumbXAndY(coordinate.x, coordinate.y);
                break;
            case "rightThumb":
                SwManager.getInstance().getEventManager().sendRightThumbXAndY(coordinate.x, coordinate.y);
                break;
            default:
                break;
        }

        Log.d("GamePad","setThumbValue name:" + mViewName + " x:" + coordinate.x + " y:" + coordinate.y);
    }

    public void setButtonState(boolean state) {
        switch (mViewName) {
            case "A":
                SwManager.getInstance().getEventManager().sendA(state);
                break;
            case "B":
                SwManager.getInstance().getEventManager().sendB(state);
                break;
            case "X":
                SwManager.getInstance().getEventManager().sendX(state);
                break;
            case "Y":
                SwManager.getInstance().getEventManager().sendY(state);
                break;
            case "START":
                SwManager.getInstance().getEventManager().sendStart(state);
                break;
            case "BACK":
                SwManager.getInstance().getEventManager().sendBack(state);
                break;
            case "LB":
                SwManager.getInstance().getEventManager().sendLeftShoulder(state);
                break;
            case "RB":
                SwManager.getInstance().getEventManager().sendRightShoulder(state);
                break;
            case "leftThumb":
                SwManager.getInstance().getEventManager().sendLeftThumb(state);
                break;
            case "rightThumb":
                SwManager.getInstance().getEventManager().sendRightThumb(state);
                break;
            // Both triggers go through one call carrying the left value then the right value, so
            // pressing LT also reports RT as 0, and releasing either reports both as 0.
            case "LT":
                if (state) {
                    SwManager.getInstance().getEventManager().sendTrigger((byte) 0xFF, (byte) 0x00);
                } else {
                    SwManager.getInstance().getEventManager().sendTrigger((byte) 0x00, (byte) 0x00);
                }
                break;
            case "RT":
                if (state) {
                    SwManager.getInstance().getEventManager().sendTrigger((byte) 0x00, (byte) 0xFF);
                } else {
                    SwManager.getInstance().getEventManager().sendTrigger((byte) 0x00, (byte) 0x00);
                }
                break;
            default:
                break;
        }

        Log.d("GamePad", "setButtonState name:" + mViewName + " state:" + state);
    }

    /**
     * Every call sends all four directions in the order down, left, up, right, so any direction
     * not passed as true is reported as released.
     */
    public void setDpadState(boolean right, boolean left, boolean down, boolean up) {

        SwManager.getInstance().getEventManager().sendDpadDown(down);
        SwManager.getInstance().getEventManager().sendDpadLeft(left);
        SwManager.getInstance().getEventManager().sendDpadUP(up);
        SwManager.getInstance().getEventManager().sendDpadRight(right);


        Log.d("GamePad", "setButtonState name:" + mViewName + " right;" + right + " left:" + left  + " down:" + down + " up:" + up) ;
    }

    private void view2Rocker(Coordinate coordinate) {

        // The radius is half the shorter side, and the rate maps that radius onto 32767; a 200x200
        // view gives radius 100 and rate 327.67.
        mCenterRedius = (double)Math.min(mView.getWidth(), mView.getHeight())/2;
        mRate = 32767.0 / mCenterRedius;

        short x = coordinate.x;
        short y = coordinate.y;
        // Right of centre gives a positive x. Y is positive at or above the centre because screen
        // y grows downward, so pushing up gives a positive stick y.
        int xSign = x > (short)mView.getWidth()/2 ? 1 : -1;
        int ySign = y <= (short)mView.getHeight()/2 ? 1 : -1;
        // Distances are measured from the view centre, width/2 and height/2.
        double distance_x = Math.abs(x - mView.getWidth() / 2.0);
        double distance_y = Math.abs(y - mView.getHeight() / 2.0);
        double distance = Math.sqrt(distance_x *distance_x + distance_y *distance_y);
        // Beyond the circle the offset is scaled back onto its rim, so the magnitude stays at most
        // 32767. In a 200x200 view, (300,100) is 200 pixels out, becomes 100 and gives x = 32767,
        // y = 0; (150,100) lies inside and gives x = 16383.
        if (distance > mCenterRedius) {
            coordinate.x = (short) (mCenterRedius / distance * distance_x * mRate * xSign);
            coordinate.y = (short) (mCenterRedius / distance * distance_y * mRate * ySign);
        } else {
            coordinate.x = (short) (distance_x * mRate * xSign);
            coordinate.y = (short) (distance_y * mRate * ySign);
        }
    }
}
