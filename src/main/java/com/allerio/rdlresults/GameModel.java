/*
 * Holds one game's time and number as strings; the constructor pads a one-character number with a
 * leading zero, so "7" is stored as "07".
 */
package com.allerio.rdlresults;

public class GameModel {
    private String gameTime;
    private String gameNumber;
    public GameModel(String gameTime,String gameNumber){
        this.gameTime = gameTime;
        this.gameNumber = gameNumber.length()<2?"0"+gameNumber:gameNumber;
    }

    public String getGameTime(){
        return gameTime;
    }
    public String getGameNumber(){
        return gameNumber;
    }
    public void setGameTime(String gameTime){
        this.gameTime = gameTime;
    }
    /**
     * Stores the value as given, without the constructor's zero padding.
     */
    public void setGameNumber(String gameNumber){
        this.gameNumber = gameNumber;
    }
}
