/*
 * Defines the SYSJDBCTYPEINFO catalog: 18 columns, no indexes, and a fixed set of 23 type rows
 * held in parallel arrays. makeSYSJDBCTYPEINFOrow reads position typeIdx from every array and
 * packs the values into an 18-column row from the row factory. buildColumnList gives the SQL type
 * of each column, matching the Java wrapper the row maker builds for it (Short for SMALLINT,
 * Integer for INT, Boolean for BOOLEAN, String for VARCHAR). makeEmptyRow calls the same row maker
 * with empty set, so every column value stays null.
 */
package c8e.b;

import java.sql.DatabaseMetaData;
import java.sql.Types;

import COM.cloudscape.system.UUIDFactory;

public class z extends r_ {
	public static final String TABLENAME = "SYSJDBCTYPEINFO";

	/**
	 * Sets the size of each row built by makeSYSJDBCTYPEINFOrow and is what heapColumnCount
	 * returns; it must equal the highest column position below.
	 */
	protected static final int SYSJDBCTYPEINFO_COLUMN_COUNT = 18;
	
	/**
	 * Column positions are 1-based; makeSYSJDBCTYPEINFOrow and buildColumnList both use them.
	 */
	protected static final int SYSJDBCTYPEINFO_TYPE_NAME = 1;
	protected static final int SYSJDBCTYPEINFO_DATA_TYPE = 2;
	protected static final int SYSJDBCTYPEINFO_PRECISION = 3;
	protected static final int SYSJDBCTYPEINFO_LITERAL_PREFIX = 4;
	protected static final int SYSJDBCTYPEINFO_LITERAL_SUFFIX = 5;
	protected static final int SYSJDBCTYPEINFO_CREATE_PARAMS = 6;
	protected static final int SYSJDBCTYPEINFO_NULLABLE = 7;
	protected static final int SYSJDBCTYPEINFO_CASE_SENSITIVE = 8;
	protected static final int SYSJDBCTYPEINFO_SEARCHABLE = 9;
	protected static final int SYSJDBCTYPEINFO_UNSIGNED_ATTRIBUTE = 10;
	protected static final int SYSJDBCTYPEINFO_FIXED_PREC_SCALE = 11;
	protected static final int SYSJDBCTYPEINFO_AUTO_INCREMENT = 12;
	protected static final int SYSJDBCTYPEINFO_LOCAL_TYPE_NAME = 13;
	protected static final int SYSJDBCTYPEINFO_MINIMUM_SCALE = 14;
	protected static final int SYSJDBCTYPEINFO_MAXIMUM_SCALE = 15;
	/**
	 * SQL_DATA_TYPE and SQL_DATETIME_SUB are always built from null values, even for boot rows.
	 */
	protected static final int SYSJDBCTYPEINFO_SQL_DATA_TYPE = 16;

	protected static final int SYSJDBCTYPEINFO_SQL_DATETIME_SUB = 17;

	protected static final int SYSJDBCTYPEINFO_NUM_PREC_RADIX = 18;

	/**
	 * Used only as the type index for an empty row, where makeSYSJDBCTYPEINFOrow never reads it.
	 */
	private static final int	ZERO						=	0;
	/**
	 * Passed to initInfo together with EMPTY_BOOLS and UUIDS, in the order initInfo takes them.
	 */
	private static final int[] EMPTY_INTS	= { };
	private static final boolean[] EMPTY_BOOLS =	{ };
	private static final String[] UUIDS = {"8000002c-00d0-fd77-3ed8-000a0a0b1900","8000002d-00d0-fd77-3ed8-000a0a0b1900"};

	/**
	 * Must equal the length of TYPE_NAMES and of every other per-type array, all of which hold 23
	 * entries.
	 */
	protected static final int SYSJDBCTYPEINFO_NUM_BOOT_ROWS =	23;
	protected static final int SYSJDBCTYPEINFO_SOCRATES_MIN = 14;
	protected static final int SYSJDBCTYPEINFO_SOCRATES_MAX = 16;

	// Per-type values of the boot rows; every array is indexed like TYPE_NAMES

    private static final String[] TYPE_NAMES =
    { 
		"INT"					   	   , "SMALLINT"				  , "REAL"					 ,
		"DOUBLE PRECISION"		   	   , "CHAR"					  , "VARCHAR"				 ,
		"DATE"					       , "TIME"					  , "TIMESTAMP"				 ,
		"BOOLEAN"                      , "SERIALIZE"              , "LONGINT"                ,
		"BIT"                          , "BIT VARYING"            , "TINYINT"                ,
		"DECIMAL"                      , "NUMERIC"                , "LONG VARCHAR"           ,
		"LONG BIT VARYING"             , "FLOAT"                  , "NATIONAL CHAR"		     ,
		"NATIONAL CHAR VARYING"        , "LONG NVARCHAR"          
	};

    /**
     * java.sql.Types codes, narrowed to short when a row is built, so each must fit in a short;
     * BOOLEAN maps to Types.BIT, SERIALIZE to Types.OTHER and LONGINT to Types.BIGINT.
     */
    private static final int[] DATA_TYPES =
    { 
		Types.INTEGER				   , Types.SMALLINT			  , Types.REAL				 ,
		Types.DOUBLE				   , Types.CHAR				  , Types.VARCHAR			 ,
		Types.DATE					   , Types.TIME				  , Types.TIMESTAMP			 ,
		Types.BIT					   , Types.OTHER			  , Types.BIGINT			,
		Types.BINARY				   , Types.VARBINARY		  , Types.TINYINT			,
		Types.DECIMAL				   , Types.NUMERIC			  , Types.LONGVARCHAR		,
		Types.LONGVARBINARY            , Types.FLOAT              , Types.CHAR               ,
		Types.VARCHAR                  , Types.LONGVARCHAR        
	};
    /**
     * Integer.MAX_VALUE for the length-bounded types; REAL 23, DOUBLE PRECISION 52 and FLOAT 52
     * are counted in the radix from NUM_PREC_RADIXES, which is 2 for those types.
     */
    private static final int[] PRECISIONS =
    { 
		10	, 5	 , 23,
		52	 , Integer.MAX_VALUE  , Integer.MAX_VALUE ,
		0					, 0			, 0			  ,
		0					, 0			 , 19				,
		Integer.MAX_VALUE                  , Integer.MAX_VALUE                , 3               , 
		Integer.MAX_VALUE                 , Integer.MAX_VALUE               , Integer.MAX_VALUE                ,
		Integer.MAX_VALUE                  , 52                   , Integer.MAX_VALUE ,
		Integer.MAX_VALUE                  , Integer.MAX_VALUE
	};

    /**
     * Null means a value of that type is written with no prefix; with LITERAL_SUFFIXES, a DATE
     * literal is wrapped as DATE' and ', and a BIT literal as X' and '.
     */
    private static final String[] LITERAL_PREFIXES =
    { 
		null			, null			  , null			 ,
		null			   , "'"		   , "'"		 ,
		"DATE'"		   , "TIME'"	   , "TIMESTAMP'"  ,
		null            , null          , null          ,
		"X'"            , "X'"          , null          ,
		null            , null          , "'"           ,
		"X'"            , null          , "'"           ,
		"'"             , "'"           
	};
    private static final String[] LITERAL_SUFFIXES =
    { 
		null			, null			   , null			,
		null		   , "'"             , "'"           ,
		"'"            , "'"           , "'"           ,
		null           , null          , null          ,
		"'"            , "'"           , null          ,
		null           , null          , "'"               ,
		"'"            , null          , "'"           ,
		"'"            , "'"           
	};
    /**
     * Names the parameters a type takes when declared: "length" for the character and BIT types,
     * "precision,scale" for DECIMAL and NUMERIC, "precision" for FLOAT, and null where none are
     * taken.
     */
    private static final String[] CREATE_PARAMS =
    { 
		null          , null          , null           ,
		null          , "length"        , "length"       ,
		null          , null            , null          ,
		null          , null            , null          ,
		"length"      , "length"      , null          ,
		"precision,scale"      , "precision,scale"      , null               ,
		null               , "precision"        , "length"       ,
		"length"       , null         
	};
    /**
     * Every type is nullable.
     */
    private static final int[] NULLABLE_VALUES =
    { 
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable,
		DatabaseMetaData.typeNullable, DatabaseMetaData.typeNullable
	};

    /**
     * True only for the six character types: CHAR, VARCHAR, LONG VARCHAR, NATIONAL CHAR, NATIONAL
     * CHAR VARYING and LONG NVARCHAR.
     */
    private static final boolean[] CASE_SENSITIVE =
    { 
		false		  , false		  , false		  ,
		false			 , true	  , true	  ,
		false			 , false		  , false		  ,
		false         , false          , false         ,
		false              , false              , false              ,
		false              , false              , true               ,
		false              , false              , true               ,
		true               , true               
	};

    /**
     * typeSearchable for the character types and typePredBasic for all others.
     */
    private static final int[] SEARCHABLES =
    { 
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic,
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typeSearchable, DatabaseMetaData.typeSearchable,
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic,
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic,
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic,
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic, DatabaseMetaData.typeSearchable,
		DatabaseMetaData.typePredBasic, DatabaseMetaData.typePredBasic, DatabaseMetaData.typeSearchable,
		DatabaseMetaData.typeSearchable, DatabaseMetaData.typeSearchable
	};
    /**
     * False exactly for the numeric types (INT, SMALLINT, REAL, DOUBLE PRECISION, LONGINT,
     * TINYINT, DECIMAL, NUMERIC, FLOAT) and true for all others.
     */
    private static final boolean[] UNSIGNED_ATTRIBUTES =
    { 
		false		  , false		  , false		  ,
		false			 , true	  , true	  ,
		true			 , true		  , true		  ,
		true          , true           , false         ,
		true               , true               , false              ,
		false              , false              , true               ,
		true               , false              , true               ,
		true               , true               
	};
    /**
     * True only at DECIMAL and NUMERIC, the two types whose MAXIMUM_SCALES entry is nonzero.
     */
    private static final boolean[] FIXED_PREC_SCALES =
    { 
		false			, false				, false				,
		false			   , false		   , false				,
		false			   , false		   , false				,
		false           , false           , false               ,
		false          , false          , false           ,
		true               , true               , false              ,
		false              , false              , false ,
		false              , false 
	};
    /**
     * All 23 entries are false.
     */
    private static final boolean[] AUTO_INCREMENTS =
    {
		false , false , false,
		false , false , false, 
		false , false , false, 
		false , false , false, 
		false , false , false, 
		false , false , false, 
		false , false , false,
		false , false 
	};
    /**
     * Each entry matches the TYPE_NAMES entry at the same position.
     */
    private static final String[] LOCAL_TYPE_NAMES =
    { 
		"INT"					   	   , "SMALLINT"				  , "REAL"					 ,
		"DOUBLE PRECISION"		   	   , "CHAR"					  , "VARCHAR"				 ,
		"DATE"				       	   , "TIME"					  , "TIMESTAMP"				 ,
		"BOOLEAN"              , "SERIALIZE"              , "LONGINT"                ,
		"BIT"                  , "BIT VARYING"            , "TINYINT"                ,
		"DECIMAL"                  , "NUMERIC" , "LONG VARCHAR" , 
		"LONG BIT VARYING"                  , "FLOAT" , "NATIONAL CHAR" , 
		"NATIONAL CHAR VARYING"                  , "LONG NVARCHAR" 
	};
    /**
     * Every minimum scale is 0; the entries are shorts because the row stores them as Short for
     * the SMALLINT column.
     */
    private static final short[] MINIMUM_SCALES =
    { 
		0					, 0					, 0					,
		0				   , 0					, 0					,
		0				   , 0					, 0					,
		0                  , 0                  , 0               ,
		0                  , 0                  , 0          ,
		0                  , 0                  , 0                  ,
		0                  , 0                  , 0                  ,
		0                  , 0                  
	};
    /**
     * Short.MAX_VALUE is given only to DECIMAL and NUMERIC; every value must fit the SMALLINT
     * column.
     */
    private static final short[] MAXIMUM_SCALES =
    { 
		0				   , 0					, 0					,
		0				   , 0					, 0					,
		0				   , 0					, 0					,
		0                  , 0                  , 0               ,
		0                 , 0                      , 0          ,
		Short.MAX_VALUE                 , Short.MAX_VALUE                 , 0                  ,
		0                  , 0                  , 0                  ,
		0                  , 0                  
	};

    /**
     * 10 for INT, SMALLINT, LONGINT, TINYINT, DECIMAL and NUMERIC, whose PRECISIONS count decimal
     * digits (INT 10, LONGINT 19); 2 for REAL, DOUBLE PRECISION, FLOAT, BIT and BIT VARYING; 0 for
     * types with no numeric precision.
     */
    private static final int[] NUM_PREC_RADIXES =
    { 
		10				   , 10				, 2					,
		2				   , 0				   , 0					,
		0				   , 0				   , 0					,
		0              	   , 0                , 10              ,
		2               	   , 2                  , 10             ,
		10               	   , 10              , 0                ,
		0               	   , 2              , 0               ,
		0               	   , 0               
	};

	/**
	 * The superclass must be given the three factories before initInfo runs.
	 */
	public z(UUIDFactory uuidf, c8e._a.g rf, c8e.i.n dvf) throws c8e.c_.b {
		super( uuidf, rf, dvf);
		// Hands the superclass two empty arrays and the two UUID strings, once per instance.
		initInfo( EMPTY_INTS, EMPTY_BOOLS, UUIDS);
	}

	/**
	 * Builds one catalog row: with empty false it reads position typeIdx (0 to 22) of every
	 * per-type array; with empty true it ignores typeIdx and leaves every column value null. The
	 * dvf argument, not a field, converts the Java values into column values.
	 */
	public c8e._a.d makeSYSJDBCTYPEINFOrow
	(
		boolean	 empty,
		int		 typeIdx,
		c8e.i.n dvf 
	)
		throws c8e.c_.b
	{
		// Every value starts null so the empty case needs no branch of its own, and the two unused
		// SQL columns stay null in every case.
		String              type_name = null;
		Short               data_type = null;
		Integer              precision = null;
		String              literal_prefix = null;
		String              literal_suffix = null;
		String              create_params = null;
		Integer               nullable = null;
		Boolean              case_sensitive = null;
		Integer               searchable = null;
		Boolean              unsigned_attribute = null;
		Boolean              fixed_prec_scale = null;
		Boolean              auto_increment = null;
		String              local_type_name = null;
		Short               minimum_scale = null;
		Short               maximum_scale = null;
		Integer               sql_data_type = null;
		Integer               sql_datetime_sub = null;
		Integer               num_prec_radix = null;

		// Only this branch indexes the arrays, so an out-of-range typeIdx throws
		// ArrayIndexOutOfBoundsException here and never when empty is true.
		if ( !empty )
		{
			type_name = TYPE_NAMES[ typeIdx];
			// The narrowing cast loses nothing for the listed codes; the Short matches the
			// SMALLINT type buildColumnList gives DATA_TYPE.
			data_type = new Short( (short) DATA_TYPES[ typeIdx] );
		
			// For typeIdx 4 (CHAR): precision Integer.MAX_VALUE, prefix and suffix "'", create
			// params "length", case sensitive true, searchable typeSearchable, radix 0.
			precision = new Integer( PRECISIONS[ typeIdx] );
		
			literal_prefix = LITERAL_PREFIXES[ typeIdx];
			literal_suffix = LITERAL_SUFFIXES[ typeIdx];
			create_params = CREATE_PARAMS[ typeIdx];
			nullable = new Integer( NULLABLE_VALUES[ typeIdx] );
			case_sensitive = new Boolean( CASE_SENSITIVE[ typeIdx] );
			searchable = new Integer( SEARCHABLES[ typeIdx] );
			unsigned_attribute = new Boolean( UNSIGNED_ATTRIBUTES[ typeIdx] );
			fixed_prec_scale = new Boolean( FIXED_PREC_SCALES[ typeIdx] );
			auto_increment = new Boolean( AUTO_INCREMENTS[ typeIdx] );
			local_type_name = LOCAL_TYPE_NAMES[ typeIdx];
			minimum_scale = new Short( MINIMUM_SCALES[ typeIdx] );
			maximum_scale = new Short( MAXIMUM_SCALES[ typeIdx] );
		
			// SQL_DATA_TYPE ... column is unused
			// SQL_DATETIME_SUB ... column is unused
		
			num_prec_radix = new Integer( NUM_PREC_RADIXES[ typeIdx] );
		}

		// The row has SYSJDBCTYPEINFO_COLUMN_COUNT slots, and the calls below fill positions 1 to
		// 18 exactly once each.
		c8e._a.d row = getRowFactory().getValueRow( SYSJDBCTYPEINFO_COLUMN_COUNT );
		
		// Strings go through getVarcharDataValue and wrapped numbers and booleans through
		// getDataValue, so the wrapper class chosen above decides which overload runs.
		row.setColumn( SYSJDBCTYPEINFO_TYPE_NAME, dvf.getVarcharDataValue(type_name) );
		row.setColumn( SYSJDBCTYPEINFO_DATA_TYPE, dvf.getDataValue(data_type) );
		row.setColumn( SYSJDBCTYPEINFO_PRECISION, dvf.getDataValue(precision) );
		row.setColumn( SYSJDBCTYPEINFO_LITERAL_PREFIX, dvf.getVarcharDataValue(literal_prefix) );
		row.setColumn( SYSJDBCTYPEINFO_LITERAL_SUFFIX, dvf.getVarcharDataValue(literal_suffix) );
		row.setColumn( SYSJDBCTYPEINFO_CREATE_PARAMS, dvf.getVarcharDataValue(create_params) );
		row.setColumn( SYSJDBCTYPEINFO_NULLABLE, dvf.getDataValue(nullable) );
		row.setColumn( SYSJDBCTYPEINFO_CASE_SENSITIVE, dvf.getDataValue(case_sensitive) );
		row.setColumn( SYSJDBCTYPEINFO_SEARCHABLE, dvf.getDataValue(searchable) );
		row.setColumn( SYSJDBCTYPEINFO_UNSIGNED_ATTRIBUTE, dvf.getDataValue(unsigned_attribute) );
		row.setColumn( SYSJDBCTYPEINFO_FIXED_PREC_SCALE, dvf.getDataValue(fixed_prec_scale) );
		row.setColumn( SYSJDBCTYPEINFO_AUTO_INCREMENT, dvf.getDataValue(auto_increment) );
		row.setColumn( SYSJDBCTYPEINFO_LOCAL_TYPE_NAME, dvf.getVarcharDataValue(local_type_name) );
		row.setColumn( SYSJDBCTYPEINFO_MINIMUM_SCALE, dvf.getDataValue(minimum_scale) );
		row.setColumn( SYSJDBCTYPEINFO_MAXIMUM_SCALE, dvf.getDataValue(maximum_scale) );
		// sql_data_type and sql_datetime_sub are never assigned, so these two calls always receive
		// null.
		row.setColumn( SYSJDBCTYPEINFO_SQL_DATA_TYPE, dvf.getDataValue(sql_data_type) );
		row.setColumn( SYSJDBCTYPEINFO_SQL_DATETIME_SUB, dvf.getDataValue(sql_datetime_sub) );
		row.setColumn( SYSJDBCTYPEINFO_NUM_PREC_RADIX, dvf.getDataValue(num_prec_radix) );

		return row;
	}

	/**
	 * Returns null; getNumIndexes reports no indexes for this catalog.
	 */
	public c8e._a.w buildEmptyIndexRow( int indexNumber,  c8e._k.b rowLocation) throws c8e.c_.b {
		return null;
	}

	/**
	 * The dd argument is not used; the row is built with empty set, so ZERO is never read.
	 */
	public c8e._a.d makeEmptyRow( c8e.i.n dvf, c8e.q.f_ dd) throws c8e.c_.b {

		return makeSYSJDBCTYPEINFOrow( true, ZERO, dvf);
	}

	/**
	 * Returns null for any row.
	 */
	public c8e.q.u buildDescriptor( c8e._a.d row, c8e.i.c td, c8e.q.u parentTupleDescriptor, c8e.q.f_ dd) throws c8e.c_.b
	{
		return null;
	}

	/**
	 * Builds an array of column descriptors for this catalog type.
	 *
		@return array of column descriptors describing the catalog columns

	 * @exception c8e.c_.b		on error
	 */
	public c8e.q.j[] buildColumnList() throws c8e.c_.b
	{
		// Entries follow column positions 1 to 18, and the SQL type name given to each matches the
		// Java wrapper makeSYSJDBCTYPEINFOrow builds for that column; TYPE_NAME and
		// LOCAL_TYPE_NAME use the shorter three-argument form.
		return new c8e.q.j[] {
			new i_("TYPE_NAME", SYSJDBCTYPEINFO_TYPE_NAME, false),
			new i_("DATA_TYPE", SYSJDBCTYPEINFO_DATA_TYPE, 0, 
							0, false, 
							"SMALLINT", true, 2),
			new i_("PRECISION", SYSJDBCTYPEINFO_PRECISION, 0, 
							0, false, 
							"INT", true, 4),
			new i_("LITERAL_PREFIX", SYSJDBCTYPEINFO_LITERAL_PREFIX, 0, 
							0, true, 
							"VARCHAR", true, 10),
			new i_("LITERAL_SUFFIX", SYSJDBCTYPEINFO_LITERAL_SUFFIX, 0, 
							0, true, 
							"VARCHAR", true, 10),
			new i_("CREATE_PARAMS", SYSJDBCTYPEINFO_CREATE_PARAMS, 0, 
							0, true, 
							"VARCHAR", true, 30),
			new i_("NULLABLE", SYSJDBCTYPEINFO_NULLABLE, 0, 
							0, false, 
							"INT", true, 4),
			new i_("CASE_SENSITIVE", SYSJDBCTYPEINFO_CASE_SENSITIVE, 0, 
							0, false, 
							"BOOLEAN", true, 1),
			new i_("SEARCHABLE", SYSJDBCTYPEINFO_SEARCHABLE, 0, 
							0, false, 
							"INT", true, 4),
			new i_("UNSIGNED_ATTRIBUTE", SYSJDBCTYPEINFO_UNSIGNED_ATTRIBUTE, 0, 
							0, false, 
							"BOOLEAN", true, 1),
			new i_("FIXED_PREC_SCALE", SYSJDBCTYPEINFO_FIXED_PREC_SCALE, 0, 
							0, false, 
							"BOOLEAN", true, 1),
			new i_("AUTO_INCREMENT", SYSJDBCTYPEINFO_AUTO_INCREMENT, 0, 
							0, false, 
							"BOOLEAN", true, 1),
			new i_("LOCAL_TYPE_NAME", SYSJDBCTYPEINFO_LOCAL_TYPE_NAME, false),
			new i_("MINIMUM_SCALE", SYSJDBCTYPEINFO_MINIMUM_SCALE, 0, 
							0, false, 
							"SMALLINT", true, 2),
			new i_("MAXIMUM_SCALE", SYSJDBCTYPEINFO_MAXIMUM_SCALE, 0, 
							0, false, 
							"SMALLINT", true, 2),
			new i_("SQL_DATA_TYPE", SYSJDBCTYPEINFO_SQL_DATA_TYPE, 0, 
							0, true, 
							"INT", true, 4),
			new i_("SQL_DATETIME_SUB", SYSJDBCTYPEINFO_SQL_DATETIME_SUB, 0, 
							0, true, 
							"INT", true, 4),
			new i_("NUM_PREC_RADIX", SYSJDBCTYPEINFO_NUM_PREC_RADIX, 0, 
							0, false, 
							"INT", true, 4)
	  };

	}

	/**
	 * Equals the number of slots in each row from makeSYSJDBCTYPEINFOrow.
	 */
	public int heapColumnCount()
	{
		return SYSJDBCTYPEINFO_COLUMN_COUNT;
	}

	public String getCatalogName() 
	{
	   return TABLENAME;
	}

	//	returns 0 -- no indexes for this table
	public int getNumIndexes() 
	{
	   return 0;
	}



}
