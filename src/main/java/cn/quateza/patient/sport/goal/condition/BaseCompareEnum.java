package cn.quateza.patient.sport.goal.condition;

/**
 * @see LtCompareHandlerImpl
 * @see LeCompareHandlerImpl
 * @see EqCompareHandlerImpl
 * @see NeCompareHandlerImpl
 * @see GtCompareHandlerImpl
 * 基本比较大小的枚举值
 */
public enum BaseCompareEnum {
     /**
      * The comparison held for the sample's key.
      */
     TRUE,
     /**
      * The key matched but the comparison failed.
      */
     FALSE,
     /**
      * The sample's key was not the one compared.
      */
     NOKEY
}
