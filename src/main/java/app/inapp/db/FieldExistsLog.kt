/*
 * Builds a field-existence log line whose table name is always MESSAGES, whatever field is given;
 * field "x" yields "TableName: MESSAGES, Field Name: x".
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class FieldExistsLog(fieldName: String) :
    Lambda<String>(0), () -> String {
    val tableName: String = "MESSAGES"
    val fieldName: String = fieldName
    override fun invoke(): String =
        "Core_DatabaseUtils isFieldExists() : TableName: $tableName, Field Name: $fieldName"
}
