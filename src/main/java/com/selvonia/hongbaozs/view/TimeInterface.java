package com.selvonia.hongbaozs.view;

/**
 * What GameView reports to its screen: the seconds left, the money collected and the end of a
 * round.
 */
public interface TimeInterface {
    void updateTime(int time);

    void updateMony(float price);

    void gameOver(float price);
}
