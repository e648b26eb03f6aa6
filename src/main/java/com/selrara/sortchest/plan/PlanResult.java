/*
 * Either a plan or a failure message key. hasPlan is false for failures and also for a plan with
 * no steps.
 */
package com.selrara.sortchest.plan;

public record PlanResult(ClickPlan plan, String messageKey) {
    public static PlanResult success(ClickPlan plan) {
        return new PlanResult(plan, null);
    }

    public static PlanResult failure(String messageKey) {
        return new PlanResult(null, messageKey);
    }

    public boolean hasPlan() {
        return this.plan != null && !this.plan.steps().isEmpty();
    }
}
