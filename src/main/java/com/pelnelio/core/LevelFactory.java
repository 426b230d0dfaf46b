package com.pelnelio.core;

import com.pelvirix.facechainv094a.R;

/**
 * Fixed table of levels 1 to 20, matching the 4 x 5 grid in LevelMenuScene. Adding a level means
 * adding a case here and widening that grid.
 */
public class LevelFactory {
	/**
	 * Returns the built-in level definition for the given level number, or null if there is none.
	 * @param _ID
	 * @return
	 */
	public LevelDef getLevelDefByID(int _ID) {
        LevelDef _result=null;
        // Argument order: level, normal, hard, original, friend, cntEnemyDieToComplete, delay, text.
        // For example, level 1 has 12 normal enemies and needs 2 kills. Any other ID, such as 0,
        // 21 or a negative number, matches no case and returns null.
        switch(_ID){
            case 1:{ _result= new LevelDef(1,12,0,0,0,2,25,R.string.text_level_1);}break;
            case 2:{ _result= new LevelDef(2,10,0,0,0,5,25,R.string.text_level_2);}break;
            case 3:{ _result= new LevelDef(3,15,0,0,0,10,25,R.string.text_level_3);}break;
            case 4:{ _result= new LevelDef(4,20,0,0,0,15,25,R.string.text_level_4);}break;
            case 5:{ _result= new LevelDef(5,6,0,0,1,3,25,R.string.text_level_5); } break;
            case 6:{ _result= new LevelDef(6,9,0,0,2,4,25,R.string.text_level_6);} break;
            case 7:{ _result= new LevelDef(7,7,0,0,6,1,25,R.string.text_level_7);} break;
            case 8:{ _result= new LevelDef(8,25,0,0,0,24,25,R.string.text_level_8);} break;
            case 9:{ _result= new LevelDef(9,7,2,0,0,6,25,R.string.text_level_9);} break;
            case 10:{ _result= new LevelDef(10,9,3,0,0,6,25,R.string.text_level_10);} break;
            case 11:{ _result= new LevelDef(11,12,5,0,0,12,25,R.string.text_level_11);} break;
            case 12:{ _result= new LevelDef(12,10,4,0,0,8,25,R.string.text_level_12);} break;
            case 13:{ _result= new LevelDef(13,13,8,0,0,14,25,R.string.text_level_13);} break;
            case 14:{ _result= new LevelDef(14,7,2,0,1,6,25,R.string.text_level_14); } break;
            case 15:{ _result= new LevelDef(15,4,0,4,0,6,25,R.string.text_level_15);} break;
            case 16:{ _result= new LevelDef(16,7,0,7,0,12,25,R.string.text_level_16);} break;
            case 17:{ _result= new LevelDef(17,7,4,7,0,12,25,R.string.text_level_17);} break;
            case 18:{ _result= new LevelDef(18,0,0,1,10,1,25,R.string.text_level_18);} break;
            case 19:{ _result= new LevelDef(19,14,4,14,0,31,25,R.string.text_level_19); } break;
            case 20:{ _result= new LevelDef(20,10,10,10,0,30,25,R.string.text_level_20); } break;
        }

		return _result;
	}

}
