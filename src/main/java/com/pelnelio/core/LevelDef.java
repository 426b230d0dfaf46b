package com.pelnelio.core;

/**
 * Counts and kill target for one level. msgText stays -1 and msgDelay 0 when the six-argument
 * constructor is used.
 */
public class LevelDef {
	public int msgDelay = 0;
	public int msgText = -1;
	public int cntEnemyNormal;
	public int cntEnemyHard;
	public int cntEnemyOriginal;
	public int cntFiend;
	public int cntEnemyDieToComlite;
	public int currentKill;
	public int currentKillFriend;
	public int defLevel;
	public LevelDef(int _Level,int _EnemyNormal, int _EnemyHard, int _EnemyOriginal, int _Fiend, int _EnemyDieToComlite){
		cntEnemyNormal = _EnemyNormal;
		cntEnemyHard = _EnemyHard;
		cntEnemyOriginal = _EnemyOriginal;
		cntFiend = _Fiend;
		cntEnemyDieToComlite = _EnemyDieToComlite;
		this.defLevel = _Level;
	}
	public LevelDef(int _Level,int _EnemyNormal, int _EnemyHard, int _EnemyOriginal, int _Fiend, int _EnemyDieToComlite, int _Delay, int _Text ){
		cntEnemyNormal = _EnemyNormal;
		cntEnemyHard = _EnemyHard;
		cntEnemyOriginal = _EnemyOriginal;
		cntFiend = _Fiend;
		cntEnemyDieToComlite = _EnemyDieToComlite;
		msgDelay = _Delay;
		msgText = _Text; 
		this.defLevel = _Level;
	}
}
