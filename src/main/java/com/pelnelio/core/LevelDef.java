/*
 * Holds the settings of one level: enemy counts by kind, friend count, kills needed to complete,
 * and an optional message delay and text resource id.
 */
package com.pelnelio.core;

public class LevelDef {
	/**
	 * The shorter constructor leaves these at 0 and -1; currentKill and currentKillFriend start at
	 * 0 and no constructor sets them.
	 */
	public int msgDelay = 0;
	public int msgText = -1;
	public int cntEnemyNormal;
	public int cntEnemyHard;
	public int cntEnemyOriginal;
	public int cntFriend;
	public int cntEnemyDieToComplete;
	public int currentKill;
	public int currentKillFriend;
	public int defLevel;
	public LevelDef(int _Level,int _EnemyNormal, int _EnemyHard, int _EnemyOriginal, int _Friend, int _EnemyDieToComplete){
		cntEnemyNormal = _EnemyNormal;
		cntEnemyHard = _EnemyHard;
		cntEnemyOriginal = _EnemyOriginal;
		cntFriend = _Friend;
		cntEnemyDieToComplete = _EnemyDieToComplete;
		this.defLevel = _Level;
	}
	public LevelDef(int _Level,int _EnemyNormal, int _EnemyHard, int _EnemyOriginal, int _Friend, int _EnemyDieToComplete, int _Delay, int _Text ){
		cntEnemyNormal = _EnemyNormal;
		cntEnemyHard = _EnemyHard;
		cntEnemyOriginal = _EnemyOriginal;
		cntFriend = _Friend;
		cntEnemyDieToComplete = _EnemyDieToComplete;
		msgDelay = _Delay;
		msgText = _Text; 
		this.defLevel = _Level;
	}
}
