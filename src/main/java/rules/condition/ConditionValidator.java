/*
 * Checks a condition in two stages: the runtime value against the filter's type, then the filter's
 * own fields. validate reads the public filter and value fields, so both must be set before the
 * call, and a null filter fails with NullPointerException. A bad value throws
 * InvalidFieldValueException before the filter itself is checked, so that error takes precedence.
 * isValidValue is the shared test that input is a date, a number or a JSONArray.
 */
package rules.condition;

import com.moengage.evaluator.InvalidFieldValueException;
import com.moengage.evaluator.InvalidFilterException;

import org.json.JSONArray;

import dates.DateParser;
import datetime.DateMonthEvaluator;
import datetime.DayOfMonthEvaluator;
import datetime.DayOfWeekEvaluator;
import datetime.MonthOfYearEvaluator;
import datetime.TimeOfDayEvaluator;

public final class ConditionValidator {

    public FilterCondition filter;

    public Object value;

    public final void validate() throws InvalidFieldValueException, InvalidFilterException {

        boolean isValid;
        // A datetime value passes only if the category's evaluator accepts firstValue, and
        // secondValue when present, under the operator, and then value itself passes isValidValue.
        // An empty category skips the evaluators, and an unknown category fails.
        if ("datetime".equals(filter.type) && value != null) {
            // validate on the basis of different conditions
            switch (filter.dateCategory) {
                case "":
                    isValid = true;
                    break;
                case "time_of_the_day":
                    isValid = TimeOfDayEvaluator.isValid(filter.firstValue, filter.operator);
                    if (filter.secondValue != null) {
                        isValid = isValid && TimeOfDayEvaluator.isValid(filter.secondValue, filter.operator);
                    }
                    break;
                case "date_month_of_the_year":
                    isValid = 
                            DateMonthEvaluator.isValid(filter.firstValue, filter.operator);
                    if (filter.secondValue != null) {
                        isValid = isValid && DateMonthEvaluator.isValid(filter.secondValue, filter.operator);
                    }
                    break;
                case "day_of_the_month":
                    isValid = DayOfMonthEvaluator.isValid(filter.firstValue, filter.operator);
                    if (filter.secondValue != null) {
                        isValid = isValid && DayOfMonthEvaluator.isValid(filter.secondValue, filter.operator);
                    }
                    break;
                case "day_of_the_week":
                    isValid = DayOfWeekEvaluator.isValid(filter.firstValue, filter.operator);
                    if (filter.secondValue != null) {
                        isValid = isValid && DayOfWeekEvaluator.isValid(filter.secondValue, filter.operator);
                    }
                    break;

                case "month_of_the_year":
                    isValid =
                            MonthOfYearEvaluator.isValid(filter.firstValue, filter.operator);
                    if (filter.secondValue != null) {
                        isValid = isValid && MonthOfYearEvaluator.isValid(filter.secondValue, filter.operator);
                    }
                    break;
                default:
                    isValid = false;
                    break;

            }
            if (isValid) {
                isValid = isValidValue(value);
            }
        } else if ("double".equals(filter.type) && value != null) {
            try {
                // The parsed number is discarded because only whether the text parses matters:
                // "3.5" passes and "abc" fails. Any exception counts as invalid.
                Double.parseDouble(value.toString());
                isValid = true;
            } catch (Exception e) {
                isValid = false;
            }
        } else if (("array_double".equals(filter.type) || "array_string".equals(filter.type)) && value != null) {
            // Only a JSONArray instance passes, so a string such as "[1,2]" fails.
            isValid = (value instanceof JSONArray);
        } else {
            // A null value, or any other type, is not checked at this stage.
            isValid = true;
        }

        if (!isValid) {
            throw new InvalidFieldValueException("Given input is not valid");
        }

        // Operator, type and field are required, and firstValue is required unless the operator is
        // "exists". secondValue is required only for "between", so "between" with just firstValue
        // fails.
        isValid = filter.operator != null
                && filter.type != null
                && filter.field != null
                && (filter.operator.equals("exists") ||
                filter.firstValue != null)
                && (!filter.operator.equals("between") ||
                filter.secondValue != null);

        // In absolute mode each bound present must itself be a date, number or JSONArray. A null
        // firstValue passes here, which can only get through the check above with "exists".
        if (isValid && filter.type.equals("datetime") && filter.dateMode.equals("absolute")) {
            isValid = filter.firstValue == null || isValidValue(filter.firstValue);
            if (filter.secondValue != null) {
                isValid = isValid && isValidValue(filter.secondValue);
            }
        }

        if (!isValid) {
            throw new InvalidFilterException("Provided condition filters are not valid");
        }


    }


    /**
     * DateParser is tried first, then the number parse, then the JSONArray check. Only
     * NumberFormatException is caught here, unlike the broader catch in validate, and a null input
     * fails on toString.
     */
    public static boolean isValidValue(Object input) {
        //Either it should be Date or a decimal or an array
        if (DateParser.parse(input.toString(), null) != null) return true;
        try {
            Double.parseDouble(input.toString());
            return true;
        } catch (NumberFormatException e) {
            return (input instanceof JSONArray);
        }
    }

}
